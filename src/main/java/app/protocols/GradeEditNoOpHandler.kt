/*
 * Default edit handler that accepts grade form data and does nothing.
 */
package app.protocols

import grades.GradeFormData

val GradeEditNoOpHandler: (GradeFormData) -> Unit = { }
