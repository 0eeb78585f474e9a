package surveysteps

/** What the survey stepper reports to its screen. */
interface SurveyStepperListener {
    fun onLeaveRequested()

    fun onStepperCleared()

    fun onStepsFinished(steps: ArrayList<SurveyStep>)
}
