/*
 * Entity map holding attendance list models, keyed by group id.
 */
package pl.edu.velvaro.mobilny.attendance

import attendance.ui.GroupId
import app.ui.EntityMap

class AttendanceListsCollection : EntityMap<GroupId, AttendanceListsModel>()
