package pl.edu.velvaro.mobilny.entities.crstests

import java.io.Serializable

/**
 * One bar of a test node's results: a grade symbol or points [value] and how many got it.
 */
class TestNodeStats(val value: String, val count: Int) : Serializable
