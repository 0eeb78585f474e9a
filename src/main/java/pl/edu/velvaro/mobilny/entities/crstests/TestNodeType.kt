package pl.edu.velvaro.mobilny.entities.crstests

/**
 * The kind of a node in a course test tree.
 */
enum class TestNodeType {
    ROOT, FOLDER, TASK, GRADE
}
