/*
 * Wraps the university API's services methods in suspend functions that each call UsosApi.getJson
 * and turn the answer into the app's model objects. The private helpers at the top read
 * multilingual texts, optional strings and arrays of objects the same way for every method. Absent
 * or empty optional values therefore become null or empty lists. Keys read with getString or
 * getInt are required and throw JSONException when missing, as does valueOf for an enum name it
 * does not know. Several functions fetch Term objects for the term ids in an answer through
 * getTerms before grouping by term.
 */
package pl.edu.velvaro.mobilny.usosapi

import app.brimelio.AdministrativeDocumentModel
import app.brimelio.ReceiveAdministrativeDocumentModel
import org.json.JSONArray
import org.json.JSONObject
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.admdocuments.AdministrativeDocumentAction
import pl.edu.velvaro.mobilny.entities.admdocuments.ReceiveResult
import pl.edu.velvaro.mobilny.entities.admdocuments.ReceivingStatus
import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.entities.cards.MCard
import pl.edu.velvaro.mobilny.entities.cards.MCardOrder
import pl.edu.velvaro.mobilny.entities.cards.MCardOrderStatus
import app.grades.GradesModel
import pl.edu.velvaro.mobilny.entities.courses.Courses
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.examrep.GradeDistribution
import pl.edu.velvaro.mobilny.entities.examrep.GradeValue
import pl.edu.velvaro.mobilny.entities.examrep.StudentGrade
import pl.edu.velvaro.mobilny.entities.examrep.WhyCannotEditGrade
import pl.edu.velvaro.mobilny.entities.guide.Chapter
import pl.edu.velvaro.mobilny.entities.users.User
import pl.edu.velvaro.mobilny.protocols.EditGradesModel
import pl.edu.velvaro.mobilny.protocols.Protocol
import pl.edu.velvaro.mobilny.protocols.ProtocolSession
import pl.edu.velvaro.mobilny.surveys.models.SurveyListItem
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.surveys.Survey
import surveymodels.SurveysAboutMeModel.SurveyAboutMe
import pl.edu.velvaro.mobilny.payments.PaymentsModel
import payments.PaymentItem
import app.payments.PaymentsAccountItem
import paymentplans.PaymentPlanItem
import paymentplans.PaymentTypeItem
import installments.InstallmentPlan
import grades.GradeFormData
import time.Clock

// The services area's server methods: university guide, administrative documents, protocols, cards.

private fun JSONObject.langDict(name: String): LangDict =
    optJSONObject(name).let { LangDict(it?.optString("pl")?.ifEmpty { null }, it?.optString("en")?.ifEmpty { null }) }

/**
 * Returns null only when the key is absent or not an object; an object whose texts are both empty
 * still gives a LangDict of two nulls.
 */
private fun JSONObject.langDictOrNull(name: String): LangDict? = optJSONObject(name)?.let { langDict(name) }

/**
 * JSON null and the empty string both become null, so {"email": null} and {"email": ""} give null
 * alike, while a number is returned as its text by optString.
 */
private fun JSONObject.string(name: String): String? = if (isNull(name)) null else optString(name).ifEmpty { null }

/**
 * A missing array yields an empty list; an element that is not an object makes getJSONObject
 * throw.
 */
private fun <T> JSONArray?.map(item: (JSONObject) -> T): List<T> =
    if (this == null) emptyList() else (0 until length()).map { item(getJSONObject(it)) }

/**
 * Serves both the chapter list and the single chapter. A missing sections array gives an empty
 * list, but items are read with ?.map, so a section without an items array keeps null items rather
 * than an empty list.
 */
private fun chapter(json: JSONObject) = Chapter(json.getString("id"), json.langDict("title"),
    json.optJSONArray("sections").map { section ->
        Chapter.Section(section.langDict("title"), section.optJSONArray("items")?.map { item ->
            Chapter.Item(item.langDict("title"), item.langDict("text"), item.string("image_url"))
        })
    })

/** The university guide's chapters, without their sections. */
suspend fun getUniversityGuide(): List<Chapter> =
    UsosApi.getJson("services/guide/chapters").optJSONArray("chapters").mapObjects(UniversityGuideValueLogger, ::chapter)

/** One guide chapter with its sections; images in the given resolution ("720x405"). */
suspend fun getUniversityGuideChapter(chapterId: String, resolution: String): Chapter =
    chapter(UsosApi.getJson("services/guide/chapter", mapOf("chapter_id" to chapterId, "image_resolution" to resolution)))

/** The signed-in user's administrative documents. */
suspend fun getAdministrativeDocuments(): List<AdministrativeDocumentModel> =
    UsosApi.getJson("services/admdocs/documents").optJSONArray("documents").map { json ->
        AdministrativeDocumentModel(json.getString("id"), json.langDict("name"), json.langDict("status"),
            json.string("type"), json.langDict("type_name"), json.string("published_date"),
            json.string("delivery_date"),
            json.optJSONArray("allowed_actions").let { actions ->
                (0 until (actions?.length() ?: 0)).map { AdministrativeDocumentAction.valueOf(actions!!.getString(it).uppercase()) }
            },
            json.string("blobbox_id"), Clock.now())
    }

/** Has a new receive code e-mailed for the document; returns where and when it was sent. */
suspend fun sendReceiveCode(documentId: String): ReceiveAdministrativeDocumentModel =
    UsosApi.getJson("services/admdocs/send_receive_code", mapOf("document_id" to documentId), RequestType.POST).let {
        // Either field is null when the server leaves it out or sends it empty.
        ReceiveAdministrativeDocumentModel(it.string("email"), it.string("email_date"))
    }

/** Receives the document with the code from the e-mail. */
suspend fun receiveDocument(documentId: String, code: String): ReceiveResult =
    UsosApi.getJson("services/admdocs/receive", mapOf("document_id" to documentId, "code" to code), RequestType.POST).let {
        // The status text is upper-cased before valueOf, so "abc" is looked up as ABC and an
        // unknown status throws IllegalArgumentException. failure_count is 0 when absent.
        ReceiveResult(ReceivingStatus.valueOf(it.getString("status").uppercase()), it.optInt("failure_count"), it.langDict("message"))
    }

/**
 * Builds a User from a short user object. Sex is left null and both status fields are 0 because
 * they are not read here. A null object gives a null user.
 */
private fun user(json: JSONObject?) = json?.let {
    User(it.getString("id"), it.string("first_name"), it.string("last_name"), null, 0, 0, it.string("student_number"))
}

/**
 * Shared by the protocol list and the session call, so both build Protocol the same way. A
 * session's description may be absent and then stays null, unlike the report's own description.
 */
private fun protocol(json: JSONObject) = Protocol(json.getString("id"), json.langDict("course_name"),
    json.getString("course_id"), json.getString("term_id"), json.langDict("description"),
    json.optJSONArray("sessions").map { ProtocolSession(it.getInt("number"), it.langDictOrNull("description")) })

/** The exam reports the signed-in lecturer grades. */
suspend fun getProtocols(): List<Protocol> =
    UsosApi.getJson("services/examrep/protocols").optJSONArray("protocols").map(::protocol)

/** One session of an exam report: the report, the grades it allows and its students' grades. */
suspend fun getProtocolSession(examrepId: String, sessionNumber: String): EditGradesModel =
    UsosApi.getJson("services/examrep/session", mapOf("examrep_id" to examrepId, "session_number" to sessionNumber)).let { json ->
        val session = json.getJSONObject("session")
        // The session object is read once outside the grade loop, so every StudentGrade gets the
        // same session number and open flag. Its examrepId is the argument, not a value from the
        // answer.
        EditGradesModel(protocol(json.getJSONObject("protocol")),
            json.optJSONArray("grade_values").map { GradeValue(it.string("symbol"), it.optBoolean("passes")) },
            json.optJSONArray("grades").map {
                // A student's grade carries only its symbol, with passes left null; the flags come
                // with grade_values above. why_cannot_edit is upper-cased to match
                // WhyCannotEditGrade, and an unknown reason throws.
                StudentGrade(user(it.optJSONObject("user")),
                    StudentGrade.Session(session.getInt("number"), examrepId, session.optBoolean("is_open")),
                    it.string("value")?.let { symbol -> GradeValue(symbol, null) },
                    it.optBoolean("is_editable"),
                    it.string("why_cannot_edit")?.let { why -> WhyCannotEditGrade.valueOf(why.uppercase()) },
                    user(it.optJSONObject("grader")), it.string("last_updated"), it.string("comment"),
                    it.string("private_comment"), it.string("acquisition_date"))
            }, Clock.now())
    }

/** Gives (or clears, with no grade) a student's grade in a session of an exam report. */
suspend fun saveGrade(form: GradeFormData) {
    // A null grade or acquisition date is sent as an empty string. The response body is discarded,
    // so a failure shows only as the exception getJson throws for an error status.
    UsosApi.getJson("services/examrep/set_grade", mapOf("examrep_id" to form.examReportId, "session_number" to form.sessionNumber,
        "user_id" to form.userId, "value" to (form.grade ?: ""), "comment" to form.publicComment,
        "private_comment" to form.privateComment, "acquisition_date" to (form.acquisitionDate ?: "")), RequestType.POST)
}

/** The signed-in user's ID card, if they have one. */
suspend fun getCard(): Card? =
    UsosApi.getJson("services/cards/card").optJSONObject("card")?.let {
        // No card object gives null. Expiration date and chip UID are required and throw if
        // absent, while the barcode number may be null.
        Card(it.getString("expiration_date"), it.getString("contactless_chip_uid"), it.string("barcode_number"))
    }

/** The user's mLegitymacja orders and what they may do. */
suspend fun getMCard(): MCard = UsosApi.getJson("services/cards/mcard").let { json ->
    MCard(json.optJSONArray("orders").map {
        // The order status is upper-cased to match MCardOrderStatus; a missing status stays null
        // and an unknown one throws. Each of the two reasons below is null when the server sends
        // no object for it.
        MCardOrder(it.string("id"), it.string("status")?.let { status -> MCardOrderStatus.valueOf(status.uppercase()) },
            it.string("order_date"), it.string("expiration_date"), it.string("token"), it.string("distribution_pass"))
    }, json.langDictOrNull("why_cannot_order"), json.langDictOrNull("why_cannot_revoke"))
}

/** The answer to an order or a revocation. */
class MCardResult(val success: Boolean)

/** Orders a new mLegitymacja (or its extension). */
suspend fun makeMCardOrder(): MCardResult =
    MCardResult(UsosApi.getJson("services/cards/mcard_order", type = RequestType.POST).optBoolean("success"))

/** Revokes the given mLegitymacja order. */
suspend fun revokeMCard(orderId: String): MCardResult =
    MCardResult(UsosApi.getJson("services/cards/mcard_revoke", mapOf("order_id" to orderId), RequestType.POST).optBoolean("success"))

/** Whether the university issues mLegitymacja cards. */
suspend fun getMCardsSupport(): Boolean = UsosApi.getJson("services/cards/mcards_support").optBoolean("mcards_support")

/** The surveys the signed-in student may still fill out. */
suspend fun getSurveysToFill(): List<SurveyListItem> =
    UsosApi.getJson("services/surveys/surveys_to_fill").optJSONArray("surveys").map {
        /**
         * The course name is optional, so a survey not tied to a course keeps a null course name.
         */
        SurveyListItem(it.getString("id"), it.langDict("name"), it.langDictOrNull("course_name"))
    }

/** A survey with the given fields. */
suspend fun getSurvey(surveyId: String, fields: List<String>): Survey =
    UsosApi.getJson("services/surveys/survey", mapOf("survey_id" to surveyId, "fields" to fields.joinToString("|"))).let { json ->
        Survey(json.getString("id"), json.optJSONArray("groups_conducted")?.map {
            // groups_conducted is read with ?.map, so an answer without it gives null groups
            // rather than an empty list, and the whole answer object is passed to Survey as well.
            // The requested fields go out joined by "|", e.g. listOf("id", "questions") becomes
            // "id|questions".
            Survey.Group(it.string("term_id"), it.langDictOrNull("course_name"), it.string("course_id"), it.langDictOrNull("class_type"))
        }, json.optInt("filled_out_count"), json.optInt("entitled_count"), json)
    }

/** Sends the answers (question id to answer key, or text) and the final comment of a survey. */
suspend fun fillOutSurvey(surveyId: String, answers: Map<String, String>, comment: String?) {
    // Answers are sent as the text of one JSON object, e.g. mapOf("q1" to "a") becomes {"q1":"a"},
    // and a null comment is sent as an empty string.
    UsosApi.getJson("services/surveys/fill_out", mapOf("survey_id" to surveyId,
        "answers" to JSONObject(answers).toString(), "comment" to comment.orEmpty()))
}

/** One term (services/terms/terms). */
suspend fun getTerm(termId: String, fields: List<String>): Term = getTerms(listOf(termId)).getValue(termId)

/** The surveys about the signed-in lecturer's classes, by term, in the server's order. */
suspend fun getSurveysAboutMe(): Map<Term, List<SurveyAboutMe>> {
    // Each survey is paired with its term id, so all terms can be fetched in one call and the list
    // grouped afterwards.
    val surveys = UsosApi.getJson("services/surveys/surveys_about_me").optJSONArray("surveys").map {
        it.getString("term_id") to SurveyAboutMe(it.getString("id"), it.langDictOrNull("name"), it.langDictOrNull("course_name"),
            it.langDictOrNull("class_type"), it.string("course_id"), it.optInt("filled_out_count"), it.optInt("entitled_count"))
    }
    // With no surveys, getTerms is not called at all. distinct passes each term id once.
    val terms = if (surveys.isEmpty()) emptyMap() else getTerms(surveys.map { it.first }.distinct())
    // groupBy keeps the first-seen order of terms and, within a term, the order of its surveys;
    // getValue throws NoSuchElementException if an id is missing from terms. Surveys in terms A,
    // B, A give {A: [1st, 3rd], B: [2nd]}.
    return surveys.groupBy({ terms.getValue(it.first) }, { it.second })
}

/**
 * Shared by getPayments and getInstallmentPlans. A missing payment type or currency gives null, an
 * installment without an amount gets NaN from optDouble, and chosen defaults to false.
 */
private fun installmentPlan(json: JSONObject) = InstallmentPlan(json.getString("id"),
    json.optJSONObject("payment_type")?.let { InstallmentPlan.PaymentType(it.langDict("description")) },
    json.string("currency")?.let { InstallmentPlan.Currency(it) },
    json.optJSONArray("installments").map { InstallmentPlan.Installment(it.getInt("number"), it.optDouble("amount"), it.string("payment_date")) },
    json.string("default_plan"), json.string("automatic_choice_date"), json.optBoolean("chosen"), json.string("choice_date"))

/** The student's payments, accounts and installment plans. */
suspend fun getPayments(): PaymentsModel = UsosApi.getJson("services/payments/user_payments").let { json ->
    val plans = json.optJSONArray("plan_payments").map { payment ->
        Triple(payment.getString("id"), payment.langDict("type"), payment.optJSONArray("installment_plans").map(::installmentPlan))
    }
    // Payments with installment plans are split by whether any plan is chosen. Those with none
    // chosen, including an empty plan list, become PaymentPlanItem; those with one chosen become
    // PaymentTypeItem. Each payment therefore lands in exactly one list.
    PaymentsModel(
        json.optJSONArray("payments").map {
            // Interest defaults to 0.0 and original_amount to the current amount. amount itself is
            // required, and getDouble throws when it is absent or not a number. Each remittance
            // likewise requires its date, amount and remaining.
            PaymentItem(it.getString("id"), it.langDict("type"), it.langDictOrNull("description"), it.getDouble("amount"),
                it.optDouble("interest", 0.0), it.string("deadline"), it.string("account_number"), it.optBoolean("settled"),
                it.optDouble("original_amount", it.getDouble("amount")),
                it.optJSONArray("remittances").map { r ->
                    PaymentItem.Remittance(r.getString("date"), r.getDouble("amount"), r.langDictOrNull("description"), r.getDouble("remaining"))
                })
        },
        json.optJSONArray("accounts").map {
            PaymentsAccountItem(PaymentsAccountItem.Account(it.string("account_number"), it.string("currency"),
                it.langDictOrNull("name"), it.langDictOrNull("faculty")))
        },
        plans.filter { (_, _, p) -> p.none { it.chosen } }.map { (id, type, p) -> PaymentPlanItem(id, type, p) },
        plans.filter { (_, _, p) -> p.any { it.chosen } }.map { (id, type, p) -> PaymentTypeItem(id, type, p) },
        Clock.now())
}

/** The installment plans of a payment. */
suspend fun getInstallmentPlans(paymentId: String): List<InstallmentPlan> =
    UsosApi.getJson("services/payments/installment_plans", mapOf("payment_id" to paymentId)).optJSONArray("installment_plans").map(::installmentPlan)

/** Chooses an installment plan; false when it can no longer be chosen. */
suspend fun chooseInstallmentPlan(planId: String): Boolean =
    UsosApi.getJson("services/payments/choose_installment_plan", mapOf("plan_id" to planId), RequestType.POST).optBoolean("success")

/** The signed-in student's exam reports, grouped by term (newest first) and course. */
suspend fun getGrades(): GradesModel {
    // The reports stay raw JSON objects; map { it } gathers the array into a list so it can be
    // grouped several times below.
    val reports = UsosApi.getJson("services/examrep/user").optJSONArray("exam_reports").map { it }
    // One getTerms call covers all distinct term ids. The model's term list is sorted by orderKey
    // descending, so the largest key comes first.
    val terms = getTerms(reports.map { it.getString("term_id") }.distinct())
    // All three per-term maps below share these keys: the term ids as written in the reports.
    val byTerm = reports.groupBy { it.getString("term_id") }
    // Per term, the model holds three maps. The course list takes term and name from a course's
    // first report and marks the course passed when any of its reports has passed true; reports
    // with false and true give "passed". The reports are also grouped by course id. The ECTS map
    // reads only reports that have an ects key, and a later report of the same course overwrites
    // an earlier one.
    return GradesModel(
        terms.values.sortedByDescending { it.orderKey },
        byTerm.mapValues { (_, list) ->
            list.groupBy { it.getString("course_id") }.map { (courseId, course) ->
                Courses(courseId, course[0].getString("term_id"), course[0].langDictOrNull("course_name"),
                    if (course.any { it.optBoolean("passed") }) "passed" else "not_yet_passed")
            }
        },
        byTerm.mapValues { (_, list) ->
            list.map { json ->
                ExamReport(json.getString("id"), ExamReport.CourseEdition(
                    ExamReport.Course(json.getString("course_id"), json.langDictOrNull("course_name")),
                    ExamReport.Term(json.getString("term_id"))), json.langDictOrNull("description"),
                    json.optJSONArray("sessions").map { ExamReport.Session(it.getInt("number"), it.langDictOrNull("description"), it.string("grade")) })
            }.groupBy { it.courseEdition!!.course!!.id!! }
        },
        byTerm.mapValues { (_, list) -> list.filter { it.has("ects") }.associate { it.getString("course_id") to it.getString("ects") } }
    )
}

/** How many students got each grade of an exam report, in the order of the report's grade type. */
suspend fun getGradeDistribution(examrepId: String): List<GradeDistribution> =
    UsosApi.getJson("services/examrep/grade_distribution", mapOf("examrep_id" to examrepId)).optJSONArray("grade_distribution")
        .map { GradeDistribution(it.getString("grade_symbol"), it.getInt("count")) }
