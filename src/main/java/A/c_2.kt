package A

/** A draw context's transform; l is the draw context it belongs to. */
class c_2(@JvmField val l: Z1.b_2)
