/*
 * Default save handler that ignores the grade form data it receives.
 */
package app.protocols

import grades.GradeFormData

val GradeSaveNoOpHandler: (GradeFormData) -> Unit = { }
