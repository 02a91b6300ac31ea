package app.auth2

/** Where the code sign-in stands: e-mail entry, code entry, then the optional password. */
enum class AuthStep { EMAIL, CODE, SET_PASSWORD }
