/*
 * Models whether constraints hold, with an integer reason when they don't.
 */
package app.constraints

sealed class ConstraintState {
    object ConstraintsMet : ConstraintState()
    data class ConstraintsNotMet(val reason: Int) : ConstraintState()
}
