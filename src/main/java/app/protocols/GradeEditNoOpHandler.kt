package app.protocols

import id.GradeFormData

/**
 * Default edit handler, so the property is never null; calling it has no effect.
 */
val GradeEditNoOpHandler: (GradeFormData) -> Unit = { }
