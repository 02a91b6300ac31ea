package app.entry

/** A map entry whose value is the text handed on (StateAction kind 7). */
typealias Entry = Map.Entry<*, String>
