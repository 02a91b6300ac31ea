package errors

/** NoWhenBranchMatchedException. */
typealias UnexpectedBranchException = kotlin.NoWhenBranchMatchedException
