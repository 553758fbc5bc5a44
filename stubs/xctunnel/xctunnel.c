/*
 * Stand-in for the native tunnel library `xctunnel` (com.lordezo.tunneldemo.XcNative), which cannot be had here.
 * It does the plain real thing where there is one: connect/ptConnect reach host:port over TCP within the deadline
 * (after asking the callback to protect the socket) and report "Type\tmessage" failures as SessionEnd parses them;
 * run/ptRun serve the connection (a keep-alive byte a second, counting what goes each way) until stop or until the
 * node closes it; probe measures TCP connect times and UDP echo round trips; probeLoss counts UDP echoes.
 * Nothing is encrypted and no packet of the tun device is carried: there is no tunnel server here.
 */
#include <jni.h>
#include <arpa/inet.h>
#include <errno.h>
#include <fcntl.h>
#include <netdb.h>
#include <poll.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <unistd.h>

typedef struct {
    int sock;
    volatile int stop;
    long long rx, tx, connected_at;
    char host[256], mode[8];
    int port;
} sess;

static int g_trace;

static long long now_ms(void) {
    struct timeval tv;
    gettimeofday(&tv, NULL);
    return (long long) tv.tv_sec * 1000 + tv.tv_usec / 1000;
}

static void cb_log(JNIEnv *env, jobject cb, const char *msg) {
    if (!cb) return;
    jclass c = (*env)->GetObjectClass(env, cb);
    jmethodID m = (*env)->GetMethodID(env, c, "log", "(Ljava/lang/String;)V");
    if (m) (*env)->CallVoidMethod(env, cb, m, (*env)->NewStringUTF(env, msg));
}

static int cb_protect(JNIEnv *env, jobject cb, int fd) {
    if (!cb) return 1;
    jclass c = (*env)->GetObjectClass(env, cb);
    jmethodID m = (*env)->GetMethodID(env, c, "protect", "(I)Z");
    return m ? (*env)->CallBooleanMethod(env, cb, m, fd) : 1;
}

static jstring str(JNIEnv *env, const char *s) { return (*env)->NewStringUTF(env, s); }

static int resolve(const char *host, int port, int type, struct sockaddr_storage *out, socklen_t *len) {
    struct addrinfo hints = {0}, *res = NULL;
    char p[16];
    hints.ai_socktype = type;
    snprintf(p, sizeof p, "%d", port);
    if (getaddrinfo(host, p, &hints, &res) != 0 || !res) return -1;
    memcpy(out, res->ai_addr, res->ai_addrlen);
    *len = res->ai_addrlen;
    freeaddrinfo(res);
    return 0;
}

/* TCP connect within timeout_ms: the socket, or -1 on timeout and -2 when refused or unreachable. */
static int tcp_connect(JNIEnv *env, jobject cb, const char *host, int port, int timeout_ms) {
    struct sockaddr_storage sa;
    socklen_t len;
    if (resolve(host, port, SOCK_STREAM, &sa, &len) != 0) return -2;
    int fd = socket(sa.ss_family, SOCK_STREAM, 0);
    if (fd < 0) return -2;
    if (!cb_protect(env, cb, fd)) { close(fd); return -2; }
    fcntl(fd, F_SETFL, fcntl(fd, F_GETFL) | O_NONBLOCK);
    if (connect(fd, (struct sockaddr *) &sa, len) != 0 && errno != EINPROGRESS) { close(fd); return -2; }
    struct pollfd pf = {fd, POLLOUT, 0};
    int r = poll(&pf, 1, timeout_ms);
    if (r == 0) { close(fd); return -1; }
    int err = 0;
    socklen_t el = sizeof err;
    getsockopt(fd, SOL_SOCKET, SO_ERROR, &err, &el);
    if (r < 0 || err) { close(fd); return -2; }
    fcntl(fd, F_SETFL, fcntl(fd, F_GETFL) & ~O_NONBLOCK);
    return fd;
}

/* One UDP echo round trip in ms, or -1 when no answer came within timeout_ms, -2 when it cannot be sent. */
static int udp_rtt(const char *host, int port, int timeout_ms) {
    struct sockaddr_storage sa;
    socklen_t len;
    if (resolve(host, port, SOCK_DGRAM, &sa, &len) != 0) return -2;
    int fd = socket(sa.ss_family, SOCK_DGRAM, 0);
    if (fd < 0) return -2;
    long long t0 = now_ms();
    if (sendto(fd, "xcping", 6, 0, (struct sockaddr *) &sa, len) < 0) { close(fd); return -2; }
    struct pollfd pf = {fd, POLLIN, 0};
    char buf[64];
    int r = poll(&pf, 1, timeout_ms);
    int ok = r > 0 && recv(fd, buf, sizeof buf, 0) > 0;
    close(fd);
    return ok ? (int) (now_ms() - t0) : (r > 0 ? -2 : -1);
}

#define XC(name) Java_com_lordezo_tunneldemo_XcNative_##name

JNIEXPORT jlong JNICALL XC(create)(JNIEnv *env, jobject self) {
    sess *s = calloc(1, sizeof(sess));
    s->sock = -1;
    return (jlong) (intptr_t) s;
}

JNIEXPORT void JNICALL XC(trace)(JNIEnv *env, jobject self, jboolean on) { g_trace = on; }

JNIEXPORT void JNICALL XC(destroy)(JNIEnv *env, jobject self, jlong h) {
    sess *s = (sess *) (intptr_t) h;
    if (!s) return;
    if (s->sock >= 0) close(s->sock);
    free(s);
}

static jstring do_connect(JNIEnv *env, jlong h, jstring jhost, jint port, jint deadline, jobject cb, const char *mode) {
    sess *s = (sess *) (intptr_t) h;
    const char *host = (*env)->GetStringUTFChars(env, jhost, NULL);
    char msg[400];
    snprintf(s->host, sizeof s->host, "%s", host);
    (*env)->ReleaseStringUTFChars(env, jhost, host);
    s->port = port;
    snprintf(s->mode, sizeof s->mode, "%s", mode);
    s->stop = 0;
    s->rx = s->tx = 0;
    if (s->sock >= 0) { close(s->sock); s->sock = -1; }
    int fd = tcp_connect(env, cb, s->host, port, deadline > 0 ? deadline : 5000);
    if (fd == -1) {
        snprintf(msg, sizeof msg, "ConnectAuthTimeout\t连接 %s:%d 超时", s->host, port);
        return str(env, msg);
    }
    if (fd < 0) {
        snprintf(msg, sizeof msg, "Net\t连不上 %s:%d", s->host, port);
        return str(env, msg);
    }
    s->sock = fd;
    s->connected_at = now_ms();
    snprintf(msg, sizeof msg, "已连接 %s:%d（%s）", s->host, port, mode);
    cb_log(env, cb, msg);
    return str(env, "");
}

JNIEXPORT jstring JNICALL XC(connect)(JNIEnv *env, jobject self, jlong h, jstring host, jint port, jint version,
        jboolean fast, jstring n, jint e, jstring user, jstring pass, jint rtt, jint deadline, jlong clock, jobject cb) {
    return do_connect(env, h, host, port, deadline, cb, "udp");
}

JNIEXPORT jstring JNICALL XC(ptConnect)(JNIEnv *env, jobject self, jlong h, jstring host, jint port, jstring n,
        jint e, jstring user, jstring pass, jint rtt, jint deadline, jlong clock, jobject cb) {
    return do_connect(env, h, host, port, deadline, cb, "tcp");
}

static jstring serve(JNIEnv *env, sess *s) {
    char buf[4096];
    long long last = 0;
    if (s->sock < 0) return str(env, "Internal\t没有连接");
    while (!s->stop) {
        if (now_ms() - last >= 1000) {
            if (send(s->sock, "\n", 1, MSG_NOSIGNAL) == 1) s->tx++;
            last = now_ms();
        }
        struct pollfd pf = {s->sock, POLLIN, 0};
        int r = poll(&pf, 1, 100);
        if (s->stop) break;
        if (r > 0) {
            ssize_t n = recv(s->sock, buf, sizeof buf, 0);
            if (n <= 0) return str(env, "Net\t服务器断开了连接");
            s->rx += n;
        }
    }
    return str(env, "Stopped\t");
}

JNIEXPORT jstring JNICALL XC(run)(JNIEnv *env, jobject self, jlong h, jint tun, jobject cb) {
    return serve(env, (sess *) (intptr_t) h);
}

JNIEXPORT jstring JNICALL XC(ptRun)(JNIEnv *env, jobject self, jlong h, jint tun, jboolean blockQuic) {
    return serve(env, (sess *) (intptr_t) h);
}

JNIEXPORT void JNICALL XC(stop)(JNIEnv *env, jobject self, jlong h) {
    sess *s = (sess *) (intptr_t) h;
    if (!s) return;
    s->stop = 1;
    if (s->sock >= 0) shutdown(s->sock, SHUT_RDWR);
}

/* rx bytes, tx bytes, ms since connected */
JNIEXPORT jlongArray JNICALL XC(stats)(JNIEnv *env, jobject self, jlong h) {
    sess *s = (sess *) (intptr_t) h;
    jlong v[3] = {s->rx, s->tx, s->sock >= 0 ? now_ms() - s->connected_at : 0};
    jlongArray a = (*env)->NewLongArray(env, 3);
    (*env)->SetLongArrayRegion(env, a, 0, 3, v);
    return a;
}

JNIEXPORT jstring JNICALL XC(selfTest)(JNIEnv *env, jobject self) {
    return str(env, "PASS  原生替身已加载");
}

JNIEXPORT void JNICALL XC(localDns)(JNIEnv *env, jobject self, jstring servers, jint fd) {}

JNIEXPORT jstring JNICALL XC(localAddr)(JNIEnv *env, jobject self) { return str(env, "10.8.0.2"); }

JNIEXPORT jstring JNICALL XC(dnsAddr)(JNIEnv *env, jobject self) { return str(env, "10.8.0.1"); }

JNIEXPORT jstring JNICALL XC(pubkeyPath)(JNIEnv *env, jobject self, jlong ts) {
    char p[64];
    snprintf(p, sizeof p, "/pubkey?ts=%lld", (long long) ts);
    return str(env, p);
}

JNIEXPORT jstring JNICALL XC(info)(JNIEnv *env, jobject self, jlong h) {
    sess *s = (sess *) (intptr_t) h;
    char j[900];
    snprintf(j, sizeof j, "{\"cip\":\"10.8.0.2\",\"sip\":\"%s\",\"mtu\":1400,\"dns\":\"10.8.0.1\",\"sid\":\"%lx\","
             "\"version\":2,\"mode\":\"%s\",\"cip6\":\"\",\"dns6\":\"\",\"server\":\"%s:%d\"}",
             s->host, (unsigned long) (intptr_t) s, s->mode, s->host, s->port);
    return str(env, j);
}

JNIEXPORT void JNICALL XC(networkChanged)(JNIEnv *env, jobject self, jlong h, jboolean has, jboolean force) {}

JNIEXPORT void JNICALL XC(holdStart)(JNIEnv *env, jobject self, jlong h, jint fd) {}

JNIEXPORT void JNICALL XC(dnsCache)(JNIEnv *env, jobject self, jboolean on, jboolean clear) {}

/* spec: lines "name\taddr\tudpPort\ttcpPort"; answer: lines "name\tudpRtt\ttcpRtt" (best of the samples). */
JNIEXPORT jstring JNICALL XC(probe)(JNIEnv *env, jobject self, jstring jspec, jint samples, jint timeout, jobject cb) {
    const char *spec = (*env)->GetStringUTFChars(env, jspec, NULL);
    char *copy = strdup(spec), *save = NULL, *line;
    (*env)->ReleaseStringUTFChars(env, jspec, spec);
    size_t cap = 256, len = 0;
    char *out = calloc(1, cap);
    for (line = strtok_r(copy, "\n", &save); line; line = strtok_r(NULL, "\n", &save)) {
        char name[128] = "", addr[256] = "";
        int up = 0, tp = 0;
        if (sscanf(line, "%127[^\t]\t%255[^\t]\t%d\t%d", name, addr, &up, &tp) < 4) continue;
        int best_u = -2, best_t = -2;
        for (int i = 0; i < (samples > 0 ? samples : 1); i++) {
            int u = udp_rtt(addr, up, timeout);
            if (u >= 0 && (best_u < 0 || u < best_u)) best_u = u; else if (best_u < 0 && u == -1) best_u = -1;
            long long t0 = now_ms();
            int fd = tcp_connect(env, cb, addr, tp, timeout);
            int t = fd >= 0 ? (int) (now_ms() - t0) : fd;
            if (fd >= 0) close(fd);
            if (t >= 0 && (best_t < 0 || t < best_t)) best_t = t; else if (best_t < 0 && t == -1) best_t = -1;
        }
        char row[512];
        int n = snprintf(row, sizeof row, "%s\t%d\t%d\n", name, best_u, best_t);
        while (len + n + 1 > cap) out = realloc(out, cap *= 2);
        memcpy(out + len, row, n + 1);
        len += n;
    }
    free(copy);
    jstring r = str(env, out);
    free(out);
    return r;
}

JNIEXPORT jint JNICALL XC(probeLoss)(JNIEnv *env, jobject self, jstring jhost, jint port, jstring node, jint count,
        jint span, jint wait, jobject cb) {
    const char *host = (*env)->GetStringUTFChars(env, jhost, NULL);
    int got = 0;
    for (int i = 0; i < count; i++) {
        if (udp_rtt(host, port, wait) >= 0) got++;
        if (count > 1 && span > 0) usleep((useconds_t) span * 1000 / count);
    }
    (*env)->ReleaseStringUTFChars(env, jhost, host);
    return got;
}
