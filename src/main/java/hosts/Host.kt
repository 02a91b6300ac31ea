package hosts

/** A host that a merged library object attaches to. */
interface Host
