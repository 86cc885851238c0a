package habittask

/** How a habit task's value is entered: a whole number, a decimal, a 1-10 slider or one of five faces. */
enum class HabitTaskType {
    NUMBER,
    DECIMAL,
    NUMBER_SLIDER,
    EMOJI,
}
