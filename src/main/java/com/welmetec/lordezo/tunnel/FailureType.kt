/*
 * Enumerates fifteen ways a tunnel session can end: user stop, authentication refusals, node,
 * timeout, network, internal and server-busy cases.
 */
package com.welmetec.lordezo.tunnel

/** 会话失败类型；名字与原生端结束串 `类型\t原因` 里的类型一致（SessionEnd.parse 按名字匹配）。 */
enum class FailureType {
    Stopped,
    AuthPassword,
    AuthForbidden,
    AuthMembership,
    AuthLimit,
    AuthClock,
    NodeFull,
    AuthGroup,
    SessionExpired,
    ConnectKeyMismatch,
    ConnectAuthTimeout,
    KeepAliveTimeout,
    Net,
    Internal,
    ServerBusy,
}
