/*
 * StudentProgramme nests the programme with its faculty logo and its stages, while ProgrammeStatus
 * lists the states a student's programme can take, from active and cancelled to the kinds of
 * graduation.
 */
package pl.edu.velvaro.mobilny.entities.progs

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

/**
 * A study programme the student is (or was) on: the programme, its status and admission date.
 */
data class StudentProgramme(
    val id: String,
    val programme: Programme?,
    val status: ProgrammeStatus?,
    val admissionDate: String?,
    val stages: List<Stage>? = null,
    val stageId: String? = null
) : Serializable {
    /**
     * The description defaults to null, so a Programme can be built without it.
     */
    data class Programme(val id: String?, val name: LangDict?, val faculty: Faculty?, val description: LangDict? = null) : Serializable

    /**
     * Order is a plain Int kept as given; nothing here sorts stages by it.
     */
    data class Stage(val id: String?, val name: LangDict?, val order: Int) : Serializable

    data class Faculty(val logoUrls: LogoUrls?) : Serializable

    /**
     * Only the 50x50 logo URL is held, and it may be null.
     */
    data class LogoUrls(val photo50x50: String?) : Serializable
}

enum class ProgrammeStatus { ACTIVE, CANCELLED, GRADUATED_END_OF_STUDY, GRADUATED_DIPLOMA, GRADUATED_BEFORE_DIPLOMA }
