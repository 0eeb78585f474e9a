package surveysteps

/** What the survey stepper reports to its screen. */
interface SurveyStepperListener {
    fun onLeaveRequested()

    fun onStepperCleared()

    fun onStepsFinished(steps: ArrayList<SurveyStep>)

    /** A click on the stepper of survey surveyId; screens that need it override this. */
    fun onSurveyStepperClick(surveyId: String?) {}
}
