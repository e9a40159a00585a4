/*
 * Dispatches on the fixed kind to one of several two-argument operations, casting each argument to
 * its branch's type, so mismatches throw ClassCastException.
 */
package com.calvara.app.feature.settings.ui

import com.calvara.app.core.push.PushSwitches

// Kinds 0 to 4 copy the given PushSwitches with one switch set to the given value.
class SwitchUpdate(val kind: Int) : (Any?, Any?) -> Any? {
	
	override fun invoke(first: Any?, second: Any?): Any? = when (kind) {
		0 -> {
			(first as PushSwitches).copy(staff = second as Boolean)
		}
		1 -> {
			(first as PushSwitches).copy(plans = second as Boolean)
		}
		2 -> {
			(first as PushSwitches).copy(people = second as Boolean)
		}
		3 -> {
			(first as PushSwitches).copy(replies = second as Boolean)
		}
		4 -> {
			(first as PushSwitches).copy(planMessages = second as Boolean)
		}
		// Returns first as a Boolean; second is only type-checked.
		5 -> {
			val result = first as Boolean
			second as u7.g_2
			result
		}
		6 -> {
			(first as u7.i).z(second as u7.g_2)
		}
		7 -> {
			(first as u7.i).z(second as u7.g_2)
		}
		8 -> {
			first == second
		}
		9 -> {
			val count = first as Int
			second as u7.g_2
			count + 1
		}
		// With an n8.l1_2 second, a first of 0 returns that element, 2 gives 3, and a non-Int
		// first counts as 1, giving 2; otherwise first returns unchanged.
		10 -> {
			val element = second as u7.g_2
			if (element is n8.l1_2) {
				val count = first as? Int ?: 1
				if (count == 0) element else count + 1
			} else {
				first
			}
		}
		// Keeps an already found value, else takes second when it is an n8.l1_2, else null.
		11 -> {
			val found = first as n8.l1_2?
			val element = second as u7.g_2
			found ?: element as? n8.l1_2
		}
		else -> {
			val state = first as s8.v_2?
			second as u7.g_2
			state
		}
	}
}
