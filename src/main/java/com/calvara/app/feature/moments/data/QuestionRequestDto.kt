package com.calvara.app.feature.moments.data

/** Request body holding a question's day and text — `{day, text}`. */
data class QuestionRequestDto(private val day: String, private val text: String)
