/*
 * Pairs a failure type with a message, and parses both from one string. Any input that has no
 * known type prefix keeps its whole text as an Internal message.
 */
package com.welmetec.lordezo.tunnel

/** 会话结束原因；可由 `失败类型\t原因` 形式的字符串解析，类型不识别时记为 Internal。 */
class SessionEnd(val type: FailureType, val message: String) {
    override fun equals(other: Any?) =
        other is SessionEnd && type == other.type && message == other.message
    override fun hashCode() = type.hashCode() * 31 + message.hashCode()
    override fun toString() = "SessionEnd(type=$type, message=$message)"

    companion object {
        fun parse(s: String): SessionEnd {
            // Yields "" when there is no tab, and "" never matches an enum constant name.
            val type = s.substringBefore('\t', "")
            // "Internal\tboom" gives (Internal, "boom"), while "boom" or "Foo\tx" gives Internal
            // with the full original string as the message.
            val t = FailureType.values().firstOrNull { it.name == type } ?: return SessionEnd(FailureType.Internal, s)
            return SessionEnd(t, s.substringAfter('\t'))
        }
    }
}
