package y

/** The indication instance a ripple effect stands for (marker of the merged ripple classes). */
interface Z_2
