package app.moderation

/** The moderation screens use the community's report and decision types under these names. */
typealias AppealTarget = app.community2.ReportTarget
typealias ModerationAction = app.community2.ModerationAction
typealias ModerationReason = app.community2.ReportReason
