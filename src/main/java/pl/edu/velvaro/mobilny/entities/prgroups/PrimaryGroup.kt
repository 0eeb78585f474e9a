package pl.edu.velvaro.mobilny.entities.prgroups

/** A class group (course unit and group number) as mail recipients name it. */
class PrimaryGroup(val id: String)
