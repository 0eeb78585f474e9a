package cards

/** The side of the ID card a dialog shows. */
enum class CardSide { FRONT_SIDE, BACK_SIDE }
