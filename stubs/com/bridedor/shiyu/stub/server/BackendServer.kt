// Stand-in for the app's backend server: HTTP on 127.0.0.1, the app's AES/RSA wire, in-memory state.
package com.bridedor.shiyu.stub.server

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import io.agora.rtc.RtcEngine
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.message.CommandMessage
import io.rong.message.TextMessage
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyPairGenerator
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.UUID
import java.util.Timer
import kotlin.concurrent.schedule
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Answers the app's endpoints with the Root envelope {code, message, data}. A request carries its body
 * as {"data": AES(body)}, the device header x-inf as AES(text) and the AES key (the first 16 chars of
 * a uuid) RSA-encrypted under this server's public key in x-arg; the answer is AES-encrypted with that
 * key. Tests read SMS codes with [smsCode] and mark orders paid with [markPaid] (or GET /stub/smsCode?mobile=,
 * /stub/pay?orderNo=, /stub/orders, /stub/publicKey); other users act through [say], [callUser] and [answerCall]
 * (/stub/say?from=&to=&text=, /stub/call?from=&to=&callType=, /stub/answer?callId=&op=accept|refuse|hangUp).
 * It also plays the IM server: private messages the app sends through RongIMClient reach their target, and
 * events (calls) reach users as CommandMessages. POST upload/file (multipart key + file) stores a file and
 * answers its URL, GET files/<key> serves it.
 */
class BackendServer {
    private val keyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.genKeyPair()

    /** Base64 X.509 public key: HeaderInfoHelper.publicKey = RSAUtils.getPublicKey(this) */
    val publicKey: String = Base64.getEncoder().encodeToString(keyPair.public.encoded)
    private var server: HttpServer? = null
    /** bills running calls each minute */
    private val clock = Timer(true)
    val baseUrl get() = "http://127.0.0.1:${server!!.address.port}/"

    fun start(port: Int = 18765): BackendServer {
        RongIMClient.reset()
        RongIMClient.setSentMessageListener { m ->
            if (m.conversationType == Conversation.ConversationType.PRIVATE) {
                RongIMClient.deliverMessage(m.targetId, m.conversationType, m.senderUserId, m.senderUserId, m.content, m.sentTime)
                delivered += m
            }
        }
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { ex -> try { handle(ex) } finally { ex.close() } }
            start()
        }
        return this
    }

    fun stop() = server?.stop(0).also { clock.cancel() }

    // ---- state ----
    class Fail(val code: Int, message: String) : Exception(message)

    inner class User(val userId: Long, var nickname: String, var sex: String, var birth: String = "2000-01-01") {
        var mobile = ""
        var headPic = ""
        var mySign = ""
        var city = "杭州"
        var regComplete = false
        var beans = 0L
        var cash = 0L
        /** 累计消费的金币（财富值）与累计收益（魅力值，分） */
        var spent = 0L
        var earned = 0L
        val vip get() = vipUntil >= date().toString()
        var signDay = ""
        /** 连续签到的天数（到 signDay 为止） */
        var signStreak = 0
        /** 看激励视频领双倍签到奖励的日子 */
        var doubleDay = ""
        var awardDay = ""
        var wechat = ""
        var inviteCode = "I$userId"
        var chatTickets = 0
        var signCount = 0
        var hostSignDay = ""
        val greets = linkedMapOf<Int, String>()
        var vipUntil = ""
        var hideLocation = "False"
        var minAge = 18
        var maxAge = 60
        /** 缘分匹配中的通话类型（Video/Voice），不在匹配时为空 */
        var matching = ""
        /** 认证方（人脸比对）对此人的结论，服务端向认证方查询所得；只有测试调用 faceCheck 改它 */
        var facePassed = false
        /** 绑定的邀请人，0 为未绑定 */
        var invitedBy = 0L
        var wheelLeft = 3
        val wheelLog = mutableListOf<Map<String, Any?>>()
        /** 资料里的其余字段，键名同 UserBasic（height、education、coverInfos、introduceVoice…） */
        val info = linkedMapOf<String, Any?>()
        val tags = linkedSetOf<Int>()
        val incomeLog = mutableListOf<Map<String, Any?>>()
        val vipAwards = mutableListOf<Map<String, Any?>>()
        val binds = linkedSetOf<String>()
        val wechatSeen = linkedSetOf<Long>()
        val replies = linkedMapOf<Int, String>()
        val cashLog = mutableListOf<Map<String, Any?>>()
        /** 搭讪过的人 */
        val greeted = linkedSetOf<Long>()
        val follows = linkedSetOf<Long>()
        val blacks = linkedSetOf<Long>()
        /** 来访者 → 每次来访的时间，最近来访的在后 */
        val visitors = linkedMapOf<Long, MutableList<Long>>()
        val bag = linkedMapOf<Int, Int>()
        /** 背包里的装扮：bagId → 是否佩戴（"True"/"False"） */
        val ornaments = linkedMapOf<String, String>()
        /** 已领的亲密宝箱："好友id:等级" */
        val boxes = linkedSetOf<String>()
        /** 收到的盖章（别人送的盖章礼物），先收的在前 */
        val seals = mutableListOf<Seal>()
        /** 首充礼包的截止时间（毫秒），买过即为 0 */
        var bagEnd = System.currentTimeMillis() + 86_400_000L
        val bagTtl get() = maxOf(0L, (bagEnd - System.currentTimeMillis()) / 1000)
        val settings = linkedMapOf<String, Any?>("msgFee" to 10, "voiceFee" to 30, "videoFee" to 60, "recomLike" to "True", "hideLocation" to "False")
        val age get() = date().year - (birth.take(4).toIntOrNull() ?: 2000)
    }

    class Post(val postId: Long, val userId: Long, val content: String, val pics: List<String>, val time: Long) {
        /** 点赞的人 → 点赞时间，先赞的在前 */
        val praises = linkedMapOf<Long, Long>()
        val comments = mutableListOf<Map<String, Any?>>()
        /** 打赏的人 → 送出的礼物数 */
        val givers = linkedMapOf<Long, Int>()
        var video = ""
        var cover = ""
        var groupId = 0L
    }

    inner class Order(val orderNo: String, val userId: Long, val beans: Long, val money: Double, val vip: Boolean, val days: Int = 0) {
        var paid = false
        var bag = false
        var refundId = ""
        val day = date().toString()
    }

    /** 违规收益退还（from 为 0）或投诉退款：to 退还 cents 元分，from 得回 beans 金币 */
    class Refund(val refundId: String, val from: Long, val to: Long, val beans: Long, val cents: Long) {
        var fromStatus = "Wait"
        var toStatus = "Wait"
        var paid = false
    }

    /** [from] 送盖章礼物盖在收礼人身上的章，到 until（含）为止；shown：主页展示，family：家族展示（也在主页展示） */
    class Seal(val sealId: Int, val from: Long, val name: String, val until: LocalDate) {
        var shown = true
        var family = false
    }

    class NetCall(val callId: Long, val caller: Long, val callee: Long, val callType: String, val price: Long) {
        var status = "Calling"
        var start = 0L
        var duration = 0L
        var cost = 0L
        val time = System.currentTimeMillis()
    }

    /** 服务端的日历：测试用 [dayPasses] 让日子过去 */
    private var daysPassed = 0L
    private fun date() = LocalDate.now().plusDays(daysPassed)

    private var nextId = 1000L
    private val users = linkedMapOf<Long, User>()
    private val accounts = mutableMapOf<String, Long>()
    private val sessions = mutableMapOf<String, Long>()
    private val codes = mutableMapOf<String, String>()
    private val posts = mutableListOf<Post>()
    private val orders = linkedMapOf<String, Order>()
    private val refunds = linkedMapOf<String, Refund>()
    /** 安全答题的结果（usr/opt/dtReport） */
    val quizzes = mutableListOf<Map<String, Any?>>()
    val messages = mutableListOf<Map<String, Any?>>()
    /** private IM messages the app sent, each delivered to its targetId */
    val delivered = mutableListOf<io.rong.imlib.model.Message>()
    private val gifts = listOf(gift(1, "玫瑰", 10), gift(2, "爱心", 52), gift(3, "跑车", 520), gift(4, "印章", 99) + ("sealGift" to "True"))
    private val tpls = listOf(tpl(1, 60, 6.0), tpl(2, 300, 30.0), tpl(3, 980, 98.0))
    /** 首充礼包：只在倒计时内可买一次 */
    private val bagTpl = tpl(201, 60, 6.0)
    private val cashTpls = listOf(mapOf("tplId" to 1, "money" to "1", "realMoney" to "1", "beans" to 10), mapOf("tplId" to 2, "money" to "10", "realMoney" to "10", "beans" to 100))
    val reports = mutableListOf<Map<String, Any?>>()
    private var replyId = 0
    private val calls = linkedMapOf<Long, NetCall>()
    /** 缘分匹配给男用户的通话邀请：inviteId → (邀请人, 被邀请人, 通话类型) */
    private val invites = linkedMapOf<String, Triple<Long, Long, String>>()
    /** 两人之间的亲密度：私信每条 1，另加一方为对方花的金币（私信、礼物、通话） */
    private val intimacy = mutableMapOf<Set<Long>, Long>()
    /** 两人相识（第一次有亲密度）的日子 */
    private val met = mutableMapOf<Set<Long>, LocalDate>()
    /** 做过的亲密任务："日期:我:对方:动作" */
    private val deeds = mutableSetOf<String>()
    /** 亲密等级 1..4 所需的亲密度 */
    private val intimateSteps = listOf(10L, 100L, 520L, 1314L)
    /** 缘分测算的结果：(测算人, 对方) → marriageDTO */
    private val marriages = mutableMapOf<Pair<Long, Long>, Map<String, Any?>>()
    /** 客户端的打点（log/stat/data/report） */
    private val stats = mutableListOf<Map<String, Any?>>()
    private val files = mutableMapOf<String, ByteArray>()
    private val headlines = mutableListOf<String>()
    private val payTypes = listOf("WXPayApp", "AlipayApp")
    /** 会员档位；原价按月度会员每天 1 元算 */
    private val vipTpls = listOf(vipTpl(101, "月度会员", 30, 30.0), vipTpl(102, "年度会员", 365, 198.0))
    // 资料选项（usr/opt/typeList 的 mean）、职业、家乡城市、标签
    private val options = mapOf(
        "EducationType" to "高中,大专,本科,硕士,博士", "IncomeType" to "5千以下,5千-1万,1万-2万,2万以上",
        "LiveStatusType" to "无子女,有子女", "HouseStatusType" to "已购房,租房,与父母同住", "CarStatusType" to "已购车,未购车",
        "LiveTogetherType" to "接受,不接受", "Height" to (150..190 step 5).joinToString(","), "Weight" to (40..90 step 5).joinToString(","),
    )
    private val professions = mapOf("IT" to listOf("程序员", "产品经理"), "教育" to listOf("教师"), "医疗" to listOf("医生", "护士"), "其他" to listOf("自由职业"))
    private val cities = listOf("浙江" to "杭州", "浙江" to "宁波", "广东" to "广州", "广东" to "深圳", "北京" to "北京", "上海" to "上海")
    private val tagNames = listOf("旅行", "美食", "电影", "音乐", "运动", "读书")

    init {
        listOf("小雨" to "Female", "晴天" to "Female", "阿杰" to "Male", "木子" to "Female").forEachIndexed { i, (n, s) ->
            val u = newUser(n, s).apply { regComplete = true; beans = 1000; mySign = "你好，我是$n"; birth = "${1995 + i}-05-01" }
            posts += Post(++nextId, u.userId, "${n}的第一条动态", emptyList(), System.currentTimeMillis() - i * 60_000L)
        }
    }

    private fun newUser(name: String, sex: String) = User(++nextId, name, sex).also { users[it.userId] = it }

    /** The last SMS code issued to [mobile] (the test's way to read the "SMS"). */
    @Synchronized fun smsCode(mobile: String): String? = codes[mobile]

    /** The face-check provider's verdict on [userId] (what the server would ask it); only a test calls this. */
    @Synchronized fun faceCheck(userId: Long, passed: Boolean) { user(userId).facePassed = passed }

    /** Marks an order paid and credits its beans (or VIP); only a test calls this. */
    @Synchronized fun markPaid(orderNo: String): Boolean {
        val o = orders[orderNo] ?: return false
        if (!o.paid) users[o.userId]?.let {
            if (o.bag) { it.bagEnd = 0; it.chatTickets += 2 }
            refunds[o.refundId]?.paid = true
            if (o.vip) { it.vipUntil = maxOf(date(), LocalDate.parse(it.vipUntil.ifEmpty { "2000-01-01" })).plusDays(o.days.toLong()).toString() } else it.beans += o.beans
        }
        o.paid = true
        return true
    }

    /** [userId]'s first-charge offer ends in [seconds] (time passing on the server's side). */
    @Synchronized fun bagEnds(userId: Long, seconds: Long) { user(userId).bagEnd = System.currentTimeMillis() + seconds * 1000 }

    /** A day passes on the server's calendar (sign-in runs, daily awards, VIP days); only a test calls this. */
    @Synchronized fun dayPasses() { daysPassed++ }

    /** The official account tells [userId] of a won draw of [cash] yuan (the DrawRemind push). */
    @Synchronized fun drawRemind(userId: Long, cash: String) = event(userId, "DrawRemind", mapOf("cash" to cash, "withdrawUrl" to ""))

    /** The platform finds [userId]'s earnings of [cents] against the rules: they are owed back. Returns the refund id. */
    @Synchronized fun violation(userId: Long, cents: Long): String = Refund("R${++nextId}", 0, user(userId).userId, 0, cents).also { refunds[it.refundId] = it }.refundId

    /** [from]'s complaint about [to] is accepted: [to] is to pay back [beans] beans (as cents). Returns the refund id. */
    @Synchronized fun complain(from: Long, to: Long, beans: Long): String = Refund("K${++nextId}", user(from).userId, user(to).userId, beans, beans).also { refunds[it.refundId] = it }.refundId

    @Synchronized fun refundPaid(refundId: String) = refunds[refundId]?.paid == true

    /** The real-name service's verdict for [userId] arrives: passed. */
    @Synchronized fun realNamePassed(userId: Long) { user(userId).info["realName"] = true }

    /** Others' gifts pay [userId] earnings of [cents] (the other side of an income). */
    @Synchronized fun income(userId: Long, cents: Long) = earn(user(userId), cents, "礼物收益")

    /** [from] gives [to] [n] of shop gift [giftId], as another user's app would (a seal gift stamps [to]); only a test calls this. */
    @Synchronized fun giveGift(from: Long, to: Long, giftId: Int, n: Int = 1) { sendGift(user(from), user(to), giftId, n, false) }

    /** Puts [n] of gift [giftId] in [userId]'s bag, as an activity's reward would; only a test calls this. */
    @Synchronized fun giveBag(userId: Long, giftId: Int, n: Int) { user(userId).bag.merge(giftId, n, Int::plus) }

    /** The posts as the server now holds them (for tests). */
    @Synchronized fun posts(): List<Post> = posts.toList()

    @Synchronized fun orderNos(): List<String> = orders.keys.toList()

    /** A newer release the version check (usr/app/findNews) answers; null: the app is the latest. Only a test sets it. */
    @Volatile var newVersion: String? = null

    /** [from] follows [to], as another user's app would. */
    @Synchronized fun follow(from: Long, to: Long) { user(from).follows += to }

    /** [from] sends [to] a text through the IM stand-in, as another user's app would. */
    @Synchronized fun say(from: Long, to: Long, text: String) {
        val content = TextMessage.obtain(text).apply { extra = JSON.toJSONString(user(from).card()) }
        RongIMClient.deliverMessage("$to", Conversation.ConversationType.PRIVATE, "$from", "$from", content, System.currentTimeMillis())
    }

    /** Another user [from] calls [to]: [to] gets the NetCallReceive event. Returns the call id. */
    @Synchronized fun callUser(from: Long, to: Long, callType: String): Long = createCall(user(from), user(to), callType).callId

    /**
     * A user of the other sex is matched with [userId], who is matching. A woman gets VideoMatchSuccess for the new call
     * from the man, priced at her fee; a man gets NetCallMatchInvite from the woman, which he calls (netcall/create with
     * the inviteId) or turns down (soc/call/match/reject). Returns the call id or, for a man, the invite id; 0 if not matching.
     */
    @Synchronized fun matchFate(userId: Long): Long {
        val me = user(userId)
        if (me.matching.isEmpty()) return 0
        val from = others(me).first { it.sex != me.sex }
        val type = me.matching
        me.matching = ""
        if (me.sex == "Male") {
            val inviteId = ++nextId
            invites["$inviteId"] = Triple(from.userId, userId, type)
            event(userId, "NetCallMatchInvite", mapOf("callType" to type, "content" to "${from.nickname}邀请你${if (type == "Video") "视频" else "语音"}通话",
                "friendHeadPic" to from.headPic, "friendId" to from.userId, "friendNickname" to from.nickname, "inviteId" to "$inviteId",
                "userIds" to listOf(from.userId, userId), "freeTime" to false))
            return inviteId
        }
        val c = NetCall(++nextId, from.userId, userId, type, fee(me, type)).also { calls[it.callId] = it }
        event(userId, "VideoMatchSuccess", mapOf("callId" to c.callId, "expireTime" to System.currentTimeMillis() + 30_000, "userIds" to listOf(from.userId, userId)))
        return c.callId
    }

    /**
     * A minute of call [callId] has run (the server's clock does this every minute): the caller pays it and gets
     * NetCallDeductBeans; when what is left cannot pay the next minute, the caller gets NetCallBalanceRemind (the call
     * ends when this minute runs out) and the callee NetCallFreeBalanceRemind. False when the call is not running.
     */
    @Synchronized fun billMinute(callId: Long): Boolean {
        val c = calls[callId]?.takeIf { it.status == "Accepted" } ?: return false
        val payer = user(c.caller)
        val paid = minOf(payer.beans, c.price)
        spend(payer, paid, c.callee); c.cost += paid
        earn(user(c.callee), paid, "${if (c.callType == "Video") "视频" else "语音"}通话收益")
        val ids = listOf(c.caller, c.callee)
        event(c.caller, "NetCallDeductBeans", mapOf("totalBeans" to paid, "ticketTtl" to 0, "ticketCount" to 0, "userIds" to ids))
        if (payer.beans < c.price) for ((to, code) in listOf(c.caller to "NetCallBalanceRemind", c.callee to "NetCallFreeBalanceRemind"))
            event(to, code, mapOf("callId" to c.callId, "duration" to 60, "enough" to false, "tips" to "余额不足", "userIds" to ids))
        return true
    }

    /** [userId] (the other side, whose app is not running) acts on a call: accept, refuse, busy, cancel or hangUp. */
    @Synchronized fun answerCall(callId: Long, userId: Long, op: String): Boolean = runCatching {
        val c = calls[callId] ?: return false
        when (op) {
            "accept" -> acceptCall(c, user(userId), userId)
            "hangUp" -> hangUp(c, user(userId), (System.currentTimeMillis() - c.start) / 1000).also { RtcEngine.simulateRemoteLeave(userId.toInt(), 0) }
            else -> endCall(c, user(userId), op)
        }
    }.isSuccess

    // ---- wire ----
    class Call(val body: JSONObject, val user: User?) {
        fun me() = user ?: throw Fail(500, "登录已过期，请重新登录")
        fun long(k: String) = body.getLongValue(k)
        fun int(k: String) = body.getIntValue(k)
        fun str(k: String): String = body.getString(k) ?: ""
    }

    private fun aes(mode: Int, key: String) = Cipher.getInstance("AES/ECB/PKCS5Padding")
        .apply { init(mode, SecretKeySpec(key.toByteArray(Charsets.US_ASCII).copyOf(16), "AES")) }

    private fun encrypt(text: String, key: String) =
        Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, key).doFinal(text.toByteArray()))

    private fun decrypt(text: String, key: String) = String(aes(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(text)))

    private fun params(s: String) = JSONObject().apply {
        s.split('&').filter { '=' in it }.forEach {
            val v = it.substringAfter('=')
            put(it.substringBefore('='), runCatching { URLDecoder.decode(v, "UTF-8") }.getOrDefault(v))
        }
    }

    private fun parse(s: String): JSONObject = if (s.trimStart().startsWith("{")) JSON.parseObject(s) else params(s)

    @Synchronized private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trim('/')
        if (path.startsWith("h5/")) return reply(ex, "<html><body><h1>${path.substringAfter("h5/")}</h1></body></html>", "text/html")
        // 推广应用的安装包（此处只是占位内容）
        if (path.startsWith("apk/")) return reply(ex, "apk ${path.removePrefix("apk/")}".toByteArray(), "application/vnd.android.package-archive")
        if (path.startsWith("stub/")) return reply(ex, JSON.toJSONString(stubApi(path, params(ex.requestURI.rawQuery ?: ""))))
        if (path == "upload/file") return reply(ex, upload(ex), "text/plain")
        if (path.startsWith("files/")) return files[path.removePrefix("files/")]?.let { reply(ex, it, "application/octet-stream") }
            ?: ex.sendResponseHeaders(404, -1)
        val arg = ex.requestHeaders.getFirst("x-arg")
        val key = arg?.let { String(Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, keyPair.private) }
            .doFinal(Base64.getDecoder().decode(it))) }
        val raw = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val text = if (key != null && raw.isNotBlank()) JSON.parseObject(raw).getString("data")?.let { decrypt(it, key) } ?: "" else raw
        val inf = ex.requestHeaders.getFirst("x-inf")?.let { params(if (key != null) decrypt(it, key) else it) } ?: JSONObject()
        val root = JSONObject(linkedMapOf<String, Any?>("code" to 200, "message" to ""))
        try {
            val route = routes[path] ?: throw Fail(-1, "接口不存在: $path")
            val data = Call(parse(text), sessions[inf.getString("s")]?.let { users[it] }).route() ?: emptyMap<String, Any>()
            root["data"] = data
            // 个别接口声明直接返回 bean（不包 Root），字段也放在外层一份
            if (data is Map<*, *>) data.forEach { (k, v) -> if (k !in root) root[k.toString()] = v }
        } catch (e: Exception) {
            root["code"] = (e as? Fail)?.code ?: -1
            root["message"] = e.message
        }
        val out = JSON.toJSONString(root)
        reply(ex, if (key != null) encrypt(out, key) else out)
    }

    private fun reply(ex: HttpExchange, text: String, type: String = "application/json") = reply(ex, text.toByteArray(), type)

    private fun reply(ex: HttpExchange, bytes: ByteArray, type: String) {
        ex.responseHeaders.add("Content-Type", "$type;charset=UTF-8")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    /** multipart/form-data 的 key 与 file 两部分：存下文件，答它的下载地址 */
    private fun upload(ex: HttpExchange): String {
        val boundary = "--" + (ex.requestHeaders.getFirst("Content-Type") ?: "").substringAfter("boundary=").trim('"')
        val parts = String(ex.requestBody.readBytes(), Charsets.ISO_8859_1).split(boundary).associate {
            val head = it.substringBefore("\r\n\r\n")
            head.substringAfter("name=\"", "").substringBefore('"') to it.substringAfter("\r\n\r\n", "").removeSuffix("\r\n")
        }
        val key = parts["key"] ?: "f/${UUID.randomUUID()}"
        files[key] = (parts["file"] ?: "").toByteArray(Charsets.ISO_8859_1)
        return "${baseUrl}files/$key"
    }

    private fun stubApi(path: String, q: JSONObject): Any? = when (path) {
        "stub/smsCode" -> smsCode(q.getString("mobile") ?: "")
        "stub/pay" -> markPaid(q.getString("orderNo") ?: "")
        "stub/publicKey" -> publicKey
        "stub/orders" -> orders.values.map { mapOf("orderNo" to it.orderNo, "userId" to it.userId, "paid" to it.paid) }
        "stub/say" -> say(q.getLongValue("from"), q.getLongValue("to"), q.getString("text") ?: "")
        "stub/call" -> callUser(q.getLongValue("from"), q.getLongValue("to"), q.getString("callType") ?: "Voice")
        "stub/answer" -> answerCall(q.getLongValue("callId"), q.getLongValue("userId"), q.getString("op") ?: "")
        "stub/users" -> users.values.map { it.card() }
        else -> null
    }

    private fun tf(b: Boolean) = if (b) "True" else "False"

    // ---- views of the state, named as the app's beans name them ----
    private fun user(id: Long) = users[id] ?: throw Fail(501, "用户不存在")

    private fun User.card(viewer: User? = null) = linkedMapOf(
        "userId" to userId, "imUserId" to "$userId", "nickname" to nickname, "nickName" to nickname, "headPic" to headPic,
        "sex" to sex, "age" to age, "city" to city, "area" to city, "mySign" to mySign, "vipType" to if (vip) "Vip" else "",
        "onlineStatus" to "Online", "follow" to relation(viewer, this), "realPerson" to true, "friendId" to userId,
        "professionName" to (info["profession"] ?: ""), "covers" to (info["coverInfos"] ?: emptyList<String>()),
        "videoUrl" to (info["videoUrl"] ?: ""), "videoPic" to (info["videoPic"] ?: ""), "stranger" to (viewer != null && relation(viewer, this) != "Mutual"),
        "userLevel" to level(spent).first, "charmLevel" to level(earned).first,
        "chatUp" to (viewer != null && userId in viewer.greeted),
    )

    private fun relation(a: User?, b: User) = when {
        a == null || a === b -> "False"
        b.userId in a.follows && a.userId in b.follows -> "Mutual"
        b.userId in a.follows -> "True"
        else -> "False"
    }

    private fun User.basic() = card() + mapOf("badgesPic" to emptyList<String>(), "coverInfos" to emptyList<String>()) + info + mapOf(
        "beans" to beans, "cash" to yuan(cash), "birthDay" to birth, "userType" to "Normal", "inviteCode" to inviteCode,
        "hobbyTags" to tags.map { mapOf("name" to tagNames[it - 1]) }, "hobbyTagNum" to tags.size, "totalHobbyTagNum" to tagNames.size,
        "realPerson" to "True", "perfection" to perfection(), "dataInfoPerfect" to (perfection() == 100),
    )

    private val marriageFee = 20
    private val zodiacs = listOf("鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪")

    private fun User.brief() = mapOf("headPic" to headPic, "nickname" to nickname, "userId" to "$userId")

    /** 缘分测算：生肖（按出生年，三合最好、相冲最差）、性格（共同兴趣）、外貌（头像）、八字（同城）、爱情（亲密等级）各一项，总分取平均 */
    private fun marriage(me: User, u: User): Map<String, Any?> {
        val year = { x: User -> x.birth.take(4).toIntOrNull() ?: 2000 }
        val zodiac = when (Math.floorMod(year(me) - year(u), 12)) { 0 -> 85; 4, 8 -> 95; 6 -> 60; else -> 75 }
        val common = me.tags.intersect(u.tags).size
        val character = 60 + 40 * common / maxOf(1, (me.tags + u.tags).size)
        val appearance = 60 + 20 * listOf(me, u).count { it.headPic.isNotEmpty() }
        val fate = if (me.city == u.city) 90 else 70
        val level = intimateLevel(me.userId, u.userId)
        val love = 60 + 10 * level
        val score = (zodiac + character + appearance + fate + love) / 5
        return mapOf("zodiacMatch" to zodiac, "characterMatch" to character, "appearanceMatch" to appearance, "fateMatch" to fate, "loveMatch" to love, "finalScore" to score,
            "title" to when { score >= 90 -> "天作之合"; score >= 80 -> "心有灵犀"; score >= 70 -> "情投意合"; else -> "慢慢了解" },
            "detail" to "${zodiacs[Math.floorMod(year(me) - 4, 12)]}与${zodiacs[Math.floorMod(year(u) - 4, 12)]}，共同兴趣${common}个，${if (me.city == u.city) "同在${me.city}" else "相隔两地"}，亲密等级Lv.$level")
    }

    /** 签到：(连续签到天数, 今天是七天里的第几天, 今天已签) ；昨天没签则从第 1 天重新算 */
    private fun User.signRun(): Triple<Int, Int, Boolean> {
        val signed = signDay == date().toString()
        val streak = if (signed || signDay == date().minusDays(1).toString()) signStreak else 0
        return Triple(streak, if (signed) (streak - 1) % 7 + 1 else streak % 7 + 1, signed)
    }

    private fun User.perfection() = (listOf(headPic, mySign).count { it.isNotEmpty() } + listOf("height", "education", "income", "profession", "homeTownAddr", "introduceVoice")
        .count { info[it] != null }) * 100 / 8

    /** EditPagerInfo 的各块：{awardTag, infoVO}，没有待领的资料奖励 */
    private fun User.editInfo() = basic().let { b -> listOf("headVO", "staticCoverVO", "staticVideoVO", "voiceSignVO", "baseVO", "lightVO", "hobbyVO").associateWith { mapOf("awardTag" to null, "infoVO" to b) } } +
        mapOf("haveNotReceiveAward" to false, "updateExplain" to "")

    /** 系统事件（通话等）：SYSTEM 会话里的 CommandMessage，data 为 [{eventCode, eventData}] */
    private fun event(to: Long, code: String, data: Any?) {
        val cmd = CommandMessage.obtain(code, JSON.toJSONString(listOf(mapOf("eventCode" to code, "eventData" to data))))
        RongIMClient.deliverMessage("$to", Conversation.ConversationType.SYSTEM, "system", "system", cmd, System.currentTimeMillis())
    }

    private fun earn(u: User, cents: Long, title: String) {
        u.cash += cents; u.earned += cents
        u.incomeLog.add(0, mapOf("cash" to yuan(cents), "timeStr" to date().toString(), "title" to title, "platformBeansText" to "", "platformBeans" to ""))
    }

    // ---- 通话：主叫建单，被叫收 NetCallReceive；接听后按分钟向主叫扣费，被叫得收益 ----
    private fun NetCall.bean() = mapOf(
        "callId" to callId, "callerInfo" to user(caller).card(), "receiverInfo" to user(callee).card(), "channelId" to "call$callId",
        "token" to "rtc-$callId", "beans" to price, "callType" to callType, "canceled" to if (status == "Calling" || status == "Accepted") "" else status,
        "interval" to if (start > 0) start else -1L, "autoHangUpSeconds" to 30, "adList" to emptyList<Any>(),
        "relationInfo" to mapOf("intimateLevel" to intimateLevel(caller, callee), "stranger" to (relation(user(caller), user(callee)) != "Mutual")),
    )

    private fun createCall(me: User, to: User, callType: String): NetCall {
        checkBlock(me, to)
        if (calls.values.any { it.status in setOf("Calling", "Accepted") && (to.userId == it.caller || to.userId == it.callee) }) throw Fail(501, "对方正在通话中")
        val price = fee(to, callType)
        if (me.beans < price) throw Fail(1001, "余额不足")
        val c = NetCall(++nextId, me.userId, to.userId, callType, price).also { calls[it.callId] = it }
        event(to.userId, "NetCallReceive", mapOf("callId" to c.callId, "userIds" to listOf(me.userId, to.userId), "callUserId" to me.userId, "sendTime" to c.time))
        return c
    }

    private fun call(id: Long) = calls[id] ?: throw Fail(501, "通话不存在")

    private fun invited(inviteId: String, me: Long, from: Long) = invites[inviteId]?.let { it.first == from && it.second == me } == true

    /** peer: the user who now joins the app's RTC channel */
    private fun acceptCall(c: NetCall, me: User, peer: Long, match: Boolean = false): Map<String, Any?> {
        if (c.callee != me.userId || c.status != "Calling") throw Fail(501, "通话已结束")
        c.status = "Accepted"; c.start = System.currentTimeMillis()
        deed(c.caller, c.callee, "NetCall"); deed(c.callee, c.caller, "NetCall")
        for (to in listOf(c.caller, c.callee)) event(to, "NetCallAccept", mapOf("callId" to c.callId, "startTime" to c.start, "billUserId" to c.caller, "userIds" to listOf(c.caller, c.callee), "isVideoMatch" to match))
        RtcEngine.simulateRemoteJoin(peer.toInt())
        clock.schedule(60_000, 60_000) { if (!billMinute(c.callId)) cancel() }
        return mapOf("showWarnTip" to "False")
    }

    /** 未接通时结束：Refuse/Busy 由被叫、Cancel 由主叫，通知另一方 */
    private fun endCall(c: NetCall, me: User, how: String): Map<String, Any?> {
        if (c.status != "Calling") return emptyMap()
        c.status = how.replaceFirstChar { it.uppercase() }
        val other = if (me.userId == c.caller) c.callee else c.caller
        event(other, "NetCall${c.status}", mapOf("callId" to c.callId, "userIds" to listOf(c.caller, c.callee), "callUserId" to c.caller))
        return emptyMap()
    }

    private fun hangUp(c: NetCall, me: User, seconds: Long): Map<String, Any?> {
        if (c.status == "Calling") return endCall(c, me, "Cancel")
        if (c.status == "Accepted") {
            c.status = "Finished"; c.duration = seconds.coerceAtLeast(0)
            val payer = user(c.caller)
            val due = minOf(payer.beans, ((c.duration + 59) / 60 * c.price - c.cost).coerceAtLeast(0))
            spend(payer, due, c.callee); c.cost += due
            earn(user(c.callee), due, "${if (c.callType == "Video") "视频" else "语音"}通话收益")
            val other = if (me.userId == c.caller) c.callee else c.caller
            event(other, "NetCallHangUp", mapOf("callId" to c.callId, "hangUpId" to me.userId, "duration" to c.duration, "billUserId" to c.caller, "totalBeans" to c.cost))
        }
        return mapOf("callId" to c.callId, "hangUpId" to me.userId, "duration" to c.duration, "billUserId" to c.caller, "totalBeans" to c.cost)
    }

    private fun Post.item(viewer: User?) = user(userId).let { u ->
        linkedMapOf(
            "postId" to postId, "userId" to userId, "nickname" to u.nickname, "headPic" to u.headPic, "sex" to u.sex,
            "age" to u.age, "city" to u.city, "content" to content, "picList" to pics.map { mapOf("pic" to it) }, "videoUrl" to video, "videoCover" to cover,
            "rewardNum" to givers.size, "attrList" to emptyList<String>(), "readNum" to "", "hotSpot" to "", "hotHeadPic" to "", "auditStatus" to "", "vipType" to if (u.vip) "Vip" else "", "realPerson" to true,
            "postTime" to time, "praiseNum" to praises.size, "hasPraise" to (viewer?.userId in praises), "commentNum" to comments.size,
            "group" to if (groupId > 0) group(groupId) else null,
        )
    }

    /** 圈子（动态组）：soc/group/choose 里的几个 */
    private val groupNames = listOf("日常", "旅行", "美食")

    private fun group(id: Long) = mapOf("groupId" to id, "groupName" to (groupNames.getOrNull(id.toInt() - 1) ?: throw Fail(501, "圈子不存在")),
        "groupPic" to "", "groupBigPic" to "", "groupDesc" to "", "tagIcon" to "", "postNum" to posts.count { it.groupId == id })

    private fun <T> page(all: List<T>, offset: Int, size: Int = 20) =
        mapOf("list" to all.drop(offset).take(size), "hasMore" to (all.size > offset + size))

    private fun others(me: User?) = users.values.filter { it !== me && (me == null || it.userId !in me.blacks && me.userId !in it.blacks) }

    private fun post(id: Long) = posts.find { it.postId == id } ?: throw Fail(501, "动态不存在")

    /** [me] pays [beans] (to [to], whose intimacy with [me] grows by them) */
    private fun pay(me: User, beans: Long, to: Long = 0) {
        if (me.beans < beans) throw Fail(1001, "余额不足")
        spend(me, beans, to)
    }

    private fun spend(me: User, beans: Long, to: Long) {
        me.beans -= beans; me.spent += beans
        if (to > 0) bond(me.userId, to, beans)
    }

    /** [u]'s price per message or minute: its setting msgFee, voiceFee or videoFee (the app sends them as text) */
    private fun fee(u: User, type: String) = u.settings["${type.lowercase()}Fee"]?.toString()?.toLongOrNull() ?: 0L

    private fun bond(a: Long, b: Long, points: Long) { intimacy.merge(setOf(a, b), points, Long::plus); met.putIfAbsent(setOf(a, b), date()) }

    private fun deed(a: Long, b: Long, action: String) { deeds += "${date()}:$a:$b:$action" }

    /** IntimateBean：等级、亲密值、下一级的门槛（满级时为当前亲密值），rate 为本级进度（%），days 为相识第几天 */
    private fun intimate(a: Long, b: Long): Map<String, Any?> {
        val points = intimacy[setOf(a, b)] ?: 0L
        val level = intimateLevel(a, b)
        val next = intimateSteps.getOrNull(level)
        val from = intimateSteps.getOrNull(level - 1) ?: 0L
        return mapOf("intimateLevel" to level, "intimateLevelPic" to "", "intimateNum" to points, "nextIntimateLevel" to if (next == null) level else level + 1,
            "nextIntimateNum" to (next ?: points), "userIds" to listOf(a, b), "rate" to if (next == null) 100 else (points - from) * 100 / (next - from),
            "days" to (met[setOf(a, b)]?.let { ChronoUnit.DAYS.between(it, date()) + 1 } ?: 0))
    }

    /** 亲密宝箱的奖品：礼物 id（或 0：头像框装扮）与名称，第 n 个在亲密等级 n 开启 */
    private val boxAwards = listOf(1 to "玫瑰", 2 to "爱心", 0 to "情侣头像框", 3 to "跑车")

    /** [me] 与 [friend] 的亲密宝箱（Boxes）：已领 Received，够等级 CanReceive，其余 Wait */
    private fun boxes(me: User, friend: Long) = boxAwards.mapIndexed { i, (_, name) ->
        val status = when {
            "$friend:${i + 1}" in me.boxes -> "Received"
            intimateLevel(me.userId, friend) > i -> "CanReceive"
            else -> "Wait"
        }
        mapOf("level" to "${i + 1}", "awardName" to name, "awardPic" to "", "awardDesc" to "亲密度达到${intimateSteps[i]}可领取", "status" to status)
    }

    /** 今天的亲密任务：名称、动作（Gift、NetCall 由客户端打开送礼、通话）、奖励说明 */
    private val intimateTasks = listOf(Triple("给TA发一条私信", "Chat", "亲密度+1"), Triple("送TA一份礼物", "Gift", "每金币亲密度+1"), Triple("和TA通话", "NetCall", "每金币亲密度+1"))

    private fun User.liveSeals() = seals.filter { !it.until.isBefore(date()) }

    private fun intimateLevel(a: Long, b: Long) = (intimacy[setOf(a, b)] ?: 0L).let { p -> intimateSteps.count { p >= it } }

    /** 等级：经验达到 100·(n-1)² 即为 Lv.n，最高 Lv.60；答 (等级, 距下一级还差) */
    private fun level(exp: Long): Pair<Int, Long> {
        val n = minOf(60, 1 + Math.sqrt(exp / 100.0).toInt())
        return n to if (n == 60) 0L else 100L * n * n - exp
    }

    /** 今天 "HH:mm"，昨天 "昨天 HH:mm"，更早 "MM-dd HH:mm"（按服务端的日历） */
    private fun timeText(t: Long): String {
        val at = Instant.ofEpochMilli(t).atZone(ZoneId.systemDefault())
        val days = ChronoUnit.DAYS.between(at.toLocalDate(), date())
        return at.format(DateTimeFormatter.ofPattern(when (days) { 0L -> "HH:mm"; 1L -> "昨天 HH:mm"; else -> "MM-dd HH:mm" }))
    }

    private fun checkBlock(me: User, to: User) {
        if (me.userId in to.blacks) throw Fail(1005, "对方已将你拉黑")
    }

    private fun gift(id: Int, name: String, beans: Long) = mapOf("chatGiftId" to id, "giftName" to name, "beans" to beans, "prodType" to "Gift",
        "countItemList" to listOf(mapOf("countValue" to 1, "countName" to "一心一意")))
    private fun tpl(id: Int, beans: Int, money: Double) = mapOf("tplId" to id, "beans" to beans, "money" to money)
    private fun vipTpl(id: Int, name: String, days: Int, money: Double) = mapOf("tplId" to id, "tplName" to name, "days" to days, "money" to money, "originalMoney" to days)

    private fun login(c: Call, account: String): Map<String, Any?> {
        val u = users[accounts.getOrPut(account) { newUser("用户${nextId + 1}", "Male").also { it.mobile = c.str("mobile") }.userId }]!!
        val sid = UUID.randomUUID().toString()
        sessions[sid] = u.userId
        // The IM token is made up here as "im-" plus the user id, whereas a real RongCloud token
        // is one that RongCloud's server API issues for the user.
        RongIMClient.registerToken("im-${u.userId}", "${u.userId}")
        return u.card() + mapOf(
            "sessionId" to sid, "regComplete" to u.regComplete, "newUser" to !u.regComplete, "imToken" to "im-${u.userId}",
            "userType" to "Normal", "loginType" to c.str("loginType"), "needInviteCode" to "False",
            "goBindMobile" to (u.mobile.isEmpty() && c.str("loginType") == "Wechat"),
            "uid" to "${u.userId}",
        )
    }

    /** 绑定（或换绑）手机号：此后用这个号码短信登录即进入本账号 */
    private fun bindMobile(c: Call): Any? {
        val me = c.me(); val mobile = c.str("mobile")
        if (codes[mobile] != c.str("code") || c.str("code").isEmpty()) throw Fail(501, "验证码错误")
        if (accounts[mobile].let { it != null && it != me.userId }) throw Fail(501, "该手机号已绑定其他账号")
        codes.remove(mobile)
        accounts.remove(me.mobile, me.userId)
        me.mobile = mobile; accounts[mobile] = me.userId
        return null
    }

    private fun sendMsg(c: Call): Map<String, Any?> {
        val me = c.me()
        val to = user(c.long("friendId"))
        checkBlock(me, to)
        // 男对女按对方私信价收费，有双聊卡先用卡
        val ticket = me.chatTickets > 0
        val price = if (!ticket && me.sex == "Male" && to.sex == "Female") fee(to, "msg") else 0L
        if (ticket) me.chatTickets-- else pay(me, price, to.userId)
        bond(me.userId, to.userId, 1); deed(me.userId, to.userId, "Chat")
        if (price > 0) earn(to, price, "私信收益")
        val postId = c.long("postId")
        val msg = mapOf("msgId" to "m${messages.size + 1}", "from" to me.userId, "to" to to.userId, "content" to c.str("content"), "postId" to postId,
            "commentId" to messages.size + 1, "nickname" to me.nickname, "headPic" to me.headPic, "time" to System.currentTimeMillis())
        messages += msg
        if (postId > 0 && c.str("quoteType") == "Post") post(postId).comments += msg
        return mapOf("beans" to me.beans, "consumeBeans" to price, "msgId" to msg["msgId"], "resultCode" to "Pass", "chatTicketCnt" to me.chatTickets,
            "useChatTicket" to if (ticket) "True" else "False", "receivedCash" to yuan(price), "propList" to emptyList<Any>())
    }

    private fun sendGift(me: User, to: User, giftId: Int, count: Int, fromBag: Boolean, sealName: String = "", replaceSeal: Boolean = false): Map<String, Any?> {
        checkBlock(me, to)
        val g = gifts.find { it["chatGiftId"] == giftId } ?: throw Fail(501, "礼物不存在")
        val n = count.coerceAtLeast(1)
        // 盖章礼物：TA 身上已有我盖的章时先问是否覆盖（1022），覆盖则换成新章
        val seal = g["sealGift"] == "True"
        val old = if (seal) to.liveSeals().find { it.from == me.userId } else null
        if (old != null && !replaceSeal) throw Fail(1022, "你已给TA盖过「${old.name}」，新的盖章会替换它")
        if (fromBag) {
            val left = (me.bag[giftId] ?: 0) - n
            if (left < 0) throw Fail(501, "背包礼物不足")
            me.bag[giftId] = left
            bond(me.userId, to.userId, g["beans"] as Long * n)
        } else pay(me, g["beans"] as Long * n, to.userId)
        earn(to, g["beans"] as Long * n, "礼物收益")
        deed(me.userId, to.userId, "Gift")
        // 每个盖章礼物有效 30 天
        if (seal) { old?.let { to.seals -= it }; to.seals += Seal((++nextId).toInt(), me.userId, sealName.ifEmpty { g["giftName"] as String }, date().plusDays(30L * n)) }
        headlines += "${me.nickname}送给${to.nickname}${n}个${g["giftName"]}"
        val sp = mapOf("count" to n)
        return mapOf("beans" to me.beans, "bagCount" to (me.bag[giftId] ?: 0), "giftInfo" to g + mapOf("count" to n, "specialParams" to sp), "specialParams" to sp) +
            listOf("popMsg", "alertMsg", "presentCash", "warnPic").associateWith { "" }
    }

    private fun cents(yuan: String) = ((yuan.toDoubleOrNull() ?: 0.0) * 100).toLong()

    private fun yuan(cents: Long) = "%.2f".format(cents / 100.0)

    private fun cashOut(me: User, tplId: Int, type: String): Map<String, Any?> {
        val t = cashTpls.find { it["tplId"] == tplId } ?: throw Fail(501, "档位不存在")
        val cents = (t["money"] as String).toLong() * 100
        if (me.cash < cents) throw Fail(1006, "余额不足")
        me.cash -= cents
        if (type == "Beans") me.beans += (t["beans"] as Int).toLong()
        me.cashLog += mapOf("typeText" to type, "money" to t["money"], "realMoney" to t["realMoney"], "statusText" to "成功", "time" to date().toString(), "tax" to "",
            "beans" to t["beans"], "beansTypeDesc" to "兑换金币", "cash" to t["money"], "createTime" to date().toString())
        return emptyMap()
    }

    private fun pubPost(c: Call): Map<String, Any?> {
        if (c.str("content").isBlank() && c.str("pics").isBlank() && c.str("videoUrl").isBlank()) throw Fail(501, "请输入动态内容或添加图片")
        val p = Post(++nextId, c.me().userId, c.str("content"), c.str("pics").split(',').filter { it.isNotBlank() }, System.currentTimeMillis())
        p.video = c.str("videoUrl"); p.cover = c.str("videoCover"); p.groupId = c.long("groupId")
        posts += p
        return mapOf("result" to true, "postId" to p.postId, "failPicList" to emptyList<String>(), "failText" to emptyList<String>(), "message" to "")
    }

    /** 未绑手机的用户当天充值（已付）超过 50 元须先绑定手机（1066） */
    private fun dayLimit(me: User, money: Double) {
        val today = orders.values.filter { it.userId == me.userId && it.paid && it.day == date().toString() }.sumOf { it.money }
        if (me.mobile.isEmpty() && today + money > 50) throw Fail(1066, "今日充值金额过高，请绑定手机")
    }

    private fun refund(c: Call) = refunds[c.str("refundId")]?.takeIf { c.me().userId == it.from || c.me().userId == it.to } ?: throw Fail(501, "退款单不存在")

    private fun order(me: User, beans: Long, money: Double, vip: Boolean, payType: String, days: Int = 0, bag: Boolean = false, refundId: String = ""): Map<String, Any?> {
        val o = Order("O${System.nanoTime()}", me.userId, beans, money, vip, days).also { it.bag = bag; it.refundId = refundId; orders[it.orderNo] = it }
        // The Alipay string carries only out_trade_no and total_amount, and the WeChat fields are
        // fixed values with an empty sign. Alipay and WeChat Pay app payments need order
        // parameters signed for the merchant, so neither service can pay these orders. An order is
        // paid only by markPaid, which /stub/pay also calls.
        val content: Any = if (payType.startsWith("Alipay")) "out_trade_no=${o.orderNo}&total_amount=$money"
        else mapOf("appid" to "stub", "partnerid" to "stub", "prepayid" to o.orderNo, "noncestr" to o.orderNo, "timestamp" to "0", "sign" to "")
        return mapOf("payType" to payType, "orderNo" to o.orderNo, "content" to content)
    }

    private val routes: Map<String, Call.() -> Any?> = mapOf(
        // 账号
        "usr/acct/sendSmsCode" to { codes[str("mobile")] = (1000..9999).random().toString(); null },
        "usr/acct/login" to {
            when {
                str("loginType") == "Wechat" -> login(this, "wx:" + str("wxCode"))
                str("mobileVerify") == "Fast" -> login(this, "jg:" + str("jgToken"))
                codes[str("mobile")] == str("code") && str("code").isNotEmpty() -> login(this, str("mobile")).also { codes.remove(str("mobile")) }
                else -> throw Fail(501, "验证码错误")
            }
        },
        "usr/acct/register/bindMobile" to { bindMobile(this) },
        "usr/acct/register" to {
            me().apply {
                nickname = body.getString("nickname") ?: nickname; sex = body.getString("sex") ?: sex
                birth = body.getString("birthDate") ?: birth; headPic = body.getString("headPic") ?: headPic; regComplete = true
            }.card()
        },
        "usr/acct/bindMobile" to { bindMobile(this) },
        "usr/acct/logout" to { sessions.values.removeAll(setOf(me().userId)); null },
        "usr/acct/info/beans" to { mapOf("beans" to me().beans) },
        // 资料
        "usr/info/myInfo" to {
            val me = me()
            fun blank(vararg k: String) = k.associateWith { "" }
            blank("withdrawUrl", "authInfoAwardPic", "perfectInfoAwardPic", "levelText", "display") + mapOf("customerUrl" to "${baseUrl}h5/customer",
                "shareUrl" to "${baseUrl}h5/invite", "showInvite" to tf(me.invitedBy == 0L),
                "baseInfoVO" to me.basic(), "totalPostNum" to posts.count { it.userId == me.userId }, "rechargeBagTtl" to me.bagTtl, "vipInfo" to mapOf("opened" to me.vip, "detail" to me.vipUntil),
                "userLookMeVO" to blank("city", "distance", "headPic", "name", "suffixText", "visitText", "title", "blur") + mapOf("visitCnt" to me.visitors.size, "visitTextArgs" to emptyList<Any>()),
                "signInInfo" to me.signRun().let { (streak, index, signed) ->
                    blank("taskInfo", "tips", "touchType", "touchValue") + mapOf("codeId" to "sign", "nowDayIndex" to index, "nowDaySigned" to signed,
                        "nowDayDoubleSigned" to (me.doubleDay == date().toString()), "daysNum" to streak,
                        "signDetailList" to (1..7).map { blank("count", "pic", "tagPic", "tips") + mapOf("dayIndex" to it, "awardName" to "10金币",
                            "hasSigned" to (it < index || it == index && signed), "currentIndex" to (it == index)) }, "vipAwardList" to emptyList<Any>())
                },
                "userDataTabList" to emptyList<Any>(), "tagList" to emptyList<Any>(), "smallPics" to emptyList<Any>(), "chargeDiscount" to blank("pic", "touchType"),
                "inviteVO" to blank("bindTip"), "item" to blank("awardValue", "pic", "status", "taskDesc", "touchType"), "showCustomer" to "True", "showInviteFriend" to "True",
                "customerInfoVO" to mapOf("ads" to emptyList<Any>(), "customerUrl" to "${baseUrl}h5/customer",
                    "qas" to listOf("如何充值" to "recharge", "如何提现" to "withdraw").map { (t, p) -> mapOf("title" to t, "pic" to "${baseUrl}h5/qa/$p") }))
        },
        "usr/info/homePage" to {
            val me = me()
            val u = user(long("userId"))
            if (u !== me) u.visitors[me.userId] = (u.visitors.remove(me.userId) ?: mutableListOf()).apply { add(System.currentTimeMillis()) }
            val mine = posts.filter { it.userId == u.userId }
            mapOf(
                "baseInfoVO" to u.basic(), "follow" to relation(me, u), "black" to (if (u.userId in me.blacks) "True" else "False"),
                "targetBlack" to (if (me.userId in u.blacks) "True" else "False"), "chatUp" to (u !== me && u.userId !in me.greeted), "voiceFee" to u.settings["voiceFee"], "videoFee" to u.settings["videoFee"],
                "myVoiceFee" to me.settings["voiceFee"], "myVideoFee" to me.settings["videoFee"], "hobbyTags" to u.tags.map { mapOf("name" to tagNames[it - 1]) },
                "smallPics" to (u.info["coverInfos"] ?: emptyList<String>()), "authPics" to emptyList<String>(),
                "extInfos1" to emptyList<String>(), "extInfos2" to emptyList<String>(), "extInfos3" to emptyList<String>(),
                "postVO" to mapOf("totalPostNum" to mine.size, "lastPostContent" to (mine.lastOrNull()?.content ?: ""), "lastPostPics" to mine.flatMap { it.pics }.takeLast(4)),
            )
        },
        "usr/update/userInfo" to {
            me().apply {
                body.getString("nickname")?.let { nickname = it }; body.getString("mySign")?.let { mySign = it }
                body.getString("headPic")?.let { headPic = it }; body.getString("birthday")?.let { birth = it }
                body.getString("cityName")?.let { city = it }
                listOf("education", "income", "marriageStatus", "liveStatus", "houseStatus", "carStatus", "introduceVoice", "introduceVoiceLength")
                    .forEach { k -> body[k]?.let { info[k] = it } }
                body.getString("liveTogetherStatus")?.let { info["liveTogether"] = it }
                body["height"]?.let { info["height"] = "${it}cm" }; body["weight"]?.let { info["weight"] = "${it}kg" }
                body.getJSONArray("staticCovers")?.let { info["coverInfos"] = it.map { c -> c.toString() } }
                body.getJSONArray("hobbyTags")?.let { t -> tags.clear(); t.forEach { tags += (it as Number).toInt() } }
                body.getInteger("professionId")?.let { info["profession"] = professions.values.flatten().getOrNull(it - 1) ?: throw Fail(501, "职业不存在") }
                body.getInteger("hometownCityId")?.let { info["homeTownAddr"] = cities.getOrNull(it - 1)?.let { (p, c) -> "$p/$c" } ?: throw Fail(501, "城市不存在") }
            }; null
        },
        "usr/update/randomVoice" to { listOf("今天天气很好，适合出去走走。", "我喜欢安静地听一首歌。").random().let { mapOf("voiceTitle" to "请朗读下面的文字", "voiceContent" to it) } },
        "user/acct/data/updateVoice" to {
            me().info.apply { this["introduceVoice"] = str("voiceUrl"); this["introduceVoiceLength"] = int("length"); this["introduceVoiceStatus"] = "Wait" }
            mapOf("perfection" to me().perfection())
        },
        "usr/videoCover/update" to { me().info.apply { this["videoUrl"] = str("videoUrl"); this["videoPic"] = str("videoCover"); this["videoCoverStatus"] = "Wait" }; null },
        "usr/videoCover/delete" to { me().info.apply { remove("videoUrl"); remove("videoPic"); remove("videoCoverStatus") }; null },
        "usr/update/initTag" to {
            mapOf("totalCount" to tagNames.size, "chooseCount" to me().tags.size, "typeList" to listOf(mapOf("typeName" to "兴趣", "tagList" to
                tagNames.mapIndexed { i, n -> mapOf("tagId" to i + 1, "name" to n, "select" to if (i + 1 in me().tags) "True" else "False") })))
        },
        "usr/update/initProfession" to {
            var id = 0
            mapOf("list" to professions.entries.mapIndexed { i, (k, v) -> mapOf("profession" to mapOf("professionId" to 1000 + i, "professionName" to k),
                "data" to v.map { mapOf("professionId" to ++id, "professionName" to it) }) })
        },
        "usr/update/initCity" to {
            mapOf("version" to 1, "cityConfigList" to cities.mapIndexed { i, (p, c) -> mapOf("cityId" to i + 1, "province" to p, "city" to c, "provinceOrderNum" to cities.indexOfFirst { it.first == p }, "cityOrderNum" to i) })
        },
        "usr/acct/unBindMobile" to {
            if (codes[str("mobile")] != str("code")) throw Fail(501, "验证码错误")
            accounts.remove(me().mobile, me().userId); me().mobile = ""; null
        },
        "usr/update/imToken" to { RongIMClient.registerToken("im-${me().userId}", "${me().userId}"); mapOf("imToken" to "im-${me().userId}") },
        "usr/info/allAuth" to { mapOf("result" to (me().headPic.isNotEmpty())) },
        "usr/app/aboutUs" to { mapOf("showNotarization" to "False") },
        "usr/app/findNews" to { mapOf("refreshStartAds" to "False", "version" to newVersion?.let { mapOf("versionName" to it, "installUrl" to "${baseUrl}apk/app-$it.apk", "updateDesc" to "修复已知问题") }) },
        "usr/app/alive" to { null },
        "log/stat/data/report" to { stats += body + ("userId" to user?.userId); null },
        "usr/app/online" to { null },
        "usr/acct/alipayAuthInfo" to { mapOf("authInfo" to "app_id=stub&target_id=${me().userId}") },
        "user/acct/data/hideLocation" to { mapOf("status" to me().hideLocation) },
        "user/acct/data/saveHideLocation" to { me().hideLocation = str("status"); null },
        "usr/update/userHeadPic" to { me().headPic = str("headPic"); mapOf("headPic" to me().headPic) },
        "soc/friend/chat/userInfo" to { user(long("friendId")).card(me()) },
        // 缘分测算（每次收费）：选项只供客户端展示，结果按两人的资料与亲密度算，留着供再次查看
        "soc/friend/chat/marriage/init" to {
            fun options(vararg v: String) = v.map { mapOf("name" to it, "value" to it) }
            mapOf("fee" to "$marriageFee", "myInfo" to me().brief(), "friendInfo" to user(long("friendId")).brief(),
                "zodiacs" to options(*zodiacs.toTypedArray()), "favor" to options("温柔体贴", "阳光开朗", "成熟稳重", "幽默风趣"), "love" to options("恋人", "知己", "夫妻"))
        },
        "soc/friend/chat/marriage/calculate" to {
            val me = me(); val u = user(long("friendId"))
            pay(me, marriageFee.toLong())
            marriages[me.userId to u.userId] = marriage(me, u)
            mapOf("marriageDTO" to marriages[me.userId to u.userId], "myInfo" to me.brief(), "friendInfo" to u.brief())
        },
        "soc/friend/chat/marriage/info" to {
            val me = me(); val u = user(long("friendId"))
            mapOf("marriageDTO" to (marriages[me.userId to u.userId] ?: throw Fail(501, "还没有测算过")), "myInfo" to me.brief(), "friendInfo" to u.brief())
        },
        // 首页用户列表
        "soc/home/info" to { mapOf("adList" to listOf(mapOf("resType" to "Pic", "resUrl" to "", "touchType" to "Turntable")), "showPostBubble" to "False") },
        "soc/home/recom" to { page(others(me()).map { it.card(user) }, int("offset")) },
        "soc/home/nearby" to { page(others(me()).filter { it.age in me().minAge..me().maxAge }.map { it.card(user) }, int("offset")) },
        "social/friend/home/info" to {
            mapOf("tabs" to listOf("推荐" to "Recommend", "附近" to "NearBy", "新人" to "RecentUser").map { (n, c) -> mapOf("typeName" to n, "typeCode" to c) },
                "defaultTab" to "Recommend", "videoMatch" to false)
        },
        "social/friend/home/headlineMsgList" to { headlines.takeLast(10) },
        "soc/home/searchConfig" to { mapOf("minAge" to me().minAge, "maxAge" to me().maxAge) },
        "soc/home/saveSearchConfig" to { me().apply { minAge = int("minAge"); maxAge = int("maxAge").takeIf { it > 0 } ?: 60 }; null },
        // 新手任务：真人认证、邀请一位好友（有人绑定了我的邀请码）
        "usr/task/newUser/info" to {
            val items = listOf(Triple("完成真人认证", "RealHead", me().info["realHead"] == true), Triple("邀请一位好友", "InviteFriend", users.values.any { it.invitedBy == me().userId }))
                .map { (d, t, done) -> mapOf("taskDesc" to d, "touchType" to t, "touchValue" to "", "status" to if (done) "Finished" else "NotFinish", "awardValue" to "10金币", "pic" to "") }
            // item: a copy (fastjson writes a second mention of one object as a $ref). isDisplay and display (read by no one)
            // share the setter name setDisplay, on which fastjson may trip: neither is sent
            mapOf("items" to items, "item" to items.first().toMap(), "touchType" to "", "touchText" to "")
        },
        "usr/task/newUser/popInfo" to { mapOf("isDisplay" to false, "display" to "False") },
        "soc/home/new" to { page(others(me()).sortedByDescending { it.userId }.map { it.card(user) }, int("offset")) },
        // 缘分匹配
        "soc/call/match/info" to {
            val heads = others(me()).filter { it.sex != me().sex }.map { it.headPic }
            mapOf("headPic" to me().headPic, "countDown" to 30, "matchedUserNames" to emptyList<Any>(), "videoHeads" to heads, "voiceHeads" to heads,
                "matchTypeList" to listOf(mapOf("matchType" to "N", "typeName" to "普通匹配", "beans" to "0", "tag" to "")))
        },
        "soc/call/match/match" to { me().matching = str("callType"); null },
        "soc/call/match/cancel" to { me().matching = ""; null },
        "soc/call/match/accept" to { call(long("callId")).let { acceptCall(it, me(), it.caller, true) } },
        "soc/call/match/refuse" to { endCall(call(long("callId")), me(), "Refuse") },
        "soc/call/match/reject" to {
            if (!invited(str("inviteId"), me().userId, long("friendId"))) throw Fail(501, "邀请已失效")
            invites.remove(str("inviteId")); mapOf("showWarnTip" to "False")
        },
        // 幸运转盘：8 格，单数格得 10 金币
        "soc/luckWheel/info" to { mapOf("awardCount" to 8, "surplusCount" to me().wheelLeft, "codeId" to "wheel", "adRate" to 0.0) },
        "soc/luckWheel/begin" to {
            val me = me(); if (me.wheelLeft <= 0) throw Fail(501, "暂无抽奖次数"); me.wheelLeft--
            val i = (1..8).random(); val award = i % 2 == 1; if (award) me.beans += 10
            if (award) me.wheelLog.add(0, mapOf("awardName" to "10金币", "createTime" to date().toString()))
            mapOf("awardIndex" to i, "awardName" to if (award) "10金币" else "", "surplusCount" to me.wheelLeft, "isAward" to award, "adRate" to 0.0)
        },
        "log/csj/adTimeReached" to { mapOf("uuid" to UUID.randomUUID().toString()) },
        "soc/luckWheel/record" to { page(me().wheelLog, int("offset")) },
        // 关系
        "soc/friend/relation/follow" to {
            val u = user(long("friendId")); checkBlock(me(), u); me().follows += u.userId
            mapOf("follow" to relation(me(), u), "stranger" to false)
        },
        "soc/friend/relation/unFollow" to { me().follows -= long("friendId"); mapOf("follow" to "False") },
        "soc/friend/relation/black" to { me().blacks += user(long("friendId")).userId; me().follows -= long("friendId"); null },
        "soc/friend/relation/recover" to { me().blacks -= long("friendId"); null },
        "soc/friend/relation/dismiss" to { me().follows -= long("friendId"); user(long("friendId")).follows -= me().userId; null },
        "soc/friend/relation/blackList" to {
            page(me().blacks.map { user(it).card() + ("friendId" to it) }, int("offset"))
        },
        "soc/friend/relation/socialList" to {
            val me = me()
            val ids = when (str("userDataTabType")) {
                "Follow" -> me.follows.toList()
                "Fan" -> users.values.filter { me.userId in it.follows }.map { it.userId }
                else -> me.follows.filter { me.userId in user(it).follows }
            }
            page(ids.map { user(it).card(me) }, int("offset")).let { mapOf("linkList" to it["list"], "hasMore" to it["hasMore"]) }
        },
        "usr/info/visitLog" to {
            val me = me() // 非会员看到的访客打码
            page(me.visitors.entries.reversed().map { (id, t) -> user(id).card() + mapOf("visitTime" to timeText(t.last()), "visitCount" to t.size, "blur" to tf(!me.vip)) }, int("offset"))
        },
        // 设置
        "usr/setting/info" to {
            me().settings + listOf("msg" to 0..20, "voice" to 0..60, "video" to 0..120)
                .associate { (k, r) -> "${k}FeeDetailList" to (r step r.last / 2).map { mapOf("fee" to "$it") } }
        },
        "usr/setting/update" to { body.forEach { (k, v) -> if (v != null) me().settings[k] = v }; null },
        // 动态
        // 密友（Intimate）：互相关注的人的动态
        "soc/post/list" to {
            val list = when (str("listType")) {
                "Mine" -> posts.filter { it.userId == me().userId }
                "Intimate" -> posts.filter { users[it.userId]?.let { u -> relation(me(), u) == "Mutual" } == true }
                else -> posts.filter { it.userId == me().userId || others(me()).any { o -> o.userId == it.userId } }
            }.filter { str("postType") != "Video" || it.video.isNotEmpty() }
            page(list.sortedByDescending { it.time }.map { it.item(user) }, int("offset")).let { mapOf("postList" to it["list"], "hasMore" to it["hasMore"]) }
        },
        "soc/post/userPost" to {
            val all = posts.filter { it.userId == long("userId") }
            page(all.filter { str("postType") != "Video" || it.video.isNotEmpty() }.map { it.item(user) }, int("offset")) +
                ("extData" to mapOf("nickName" to user(long("userId")).nickname, "postNum" to all.size, "videoPostNum" to "${all.count { it.video.isNotEmpty() }}", "hotRemind" to ""))
        },
        "soc/post/pubPost" to { pubPost(this) },
        "user/social/pubPost" to { pubPost(this) },
        "user/social/pubVideo" to { pubPost(this) },
        "soc/post/hotInfo" to { posts.maxByOrNull { it.praises.size }?.let { mapOf("postId" to "${it.postId}", "content" to it.content, "headPic" to user(it.userId).headPic) } },
        "soc/post/redInfo" to { mapOf("beans" to "") },
        "soc/post/postDetail" to { post(long("postId")).let { mapOf("post" to it.item(user), "commentList" to it.comments) } },
        "soc/post/postPraise" to { post(long("postId")).praises.putIfAbsent(me().userId, System.currentTimeMillis()); null },
        "soc/post/cancelPraisePost" to { post(long("postId")).praises -= me().userId; null },
        // 第一个点赞的人单列在 firstPraiseUser，list 为其后的人
        "soc/post/praiseList" to {
            val p = post(long("postId"))
            val rows = p.praises.map { (id, t) -> user(id).card() + mapOf("badgesPic" to emptyList<String>(), "praiseTime" to t) }
            page(rows.drop(1), int("offset")) + mapOf("firstPraiseUser" to rows.firstOrNull(), "praiseNum" to p.praises.size,
                "hasPraised" to (me().userId in p.praises), "rewardNum" to p.givers.size)
        },
        "soc/post/rewardList" to {
            val p = post(long("postId"))
            page(p.givers.entries.sortedByDescending { it.value }.map { (id, n) -> user(id).card() + mapOf("badgesPic" to emptyList<String>(), "score" to "$n") }, int("offset")) +
                mapOf("praiseNum" to p.praises.size, "hasPraised" to (me().userId in p.praises), "rewardNum" to p.givers.size)
        },
        "soc/group/choose" to { mapOf("list" to groupNames.mapIndexed { i, n -> mapOf("groupId" to i + 1, "groupName" to n) }) },
        "soc/group/detail" to { group(long("groupId")) },
        "soc/group/postList" to { page(posts.filter { it.groupId == long("groupId") }.sortedByDescending { it.time }.map { it.item(user) }, int("offset")) },
        "soc/post/delete" to {
            val p = post(long("postId")); if (p.userId != me().userId) throw Fail(501, "只能删除自己的动态"); posts -= p; null
        },
        "soc/post/sendGift" to {
            val p = post(long("postId")); pay(me(), 10, p.userId); p.givers.merge(me().userId, 1, Int::plus); earn(user(p.userId), 10, "动态打赏")
            val sp = mapOf("count" to 1)
            mapOf("beans" to me().beans, "giftInfo" to mapOf("giftName" to "玫瑰", "count" to 1, "specialParams" to sp), "specialParams" to sp) +
                listOf("popMsg", "alertMsg", "presentCash", "warnPic").associateWith { "" }
        },
        // 私聊、礼物
        "soc/friend/chat/basic" to {
            val me = me(); val u = user(long("friendId"))
            mapOf("user" to me.card(), "friendUser" to u.card(me), "beans" to me.beans, "msgFee" to u.settings["msgFee"], "chatTicketCnt" to me.chatTickets,
                "voiceFee" to u.settings["voiceFee"], "videoFee" to u.settings["videoFee"], "myVoiceFee" to me.settings["voiceFee"], "myVideoFee" to me.settings["videoFee"],
                "intimate" to intimate(me.userId, u.userId), "propList" to emptyList<Any>(), "adList" to emptyList<Any>(),
                "quickReplyTextList" to emptyList<Any>(), "topTipsInfoList" to emptyList<Any>(), "chatBg" to mapOf("bgType" to ""))
        },
        "soc/friend/chat/sendMsg" to { sendMsg(this) },
        "soc/friend/chat/sendPic" to { sendMsg(this) },
        "soc/friend/chat/sendVoice" to { sendMsg(this) },
        "soc/friend/chat/sendDice" to { sendMsg(this) },
        "soc/friend/chat/sendFinger" to { sendMsg(this) },
        // 视频通话可先进美颜预览
        "soc/friend/netcall/price" to {
            val price = fee(user(long("friendId")), str("callType"))
            mapOf("beans" to me().beans, "callType" to str("callType"), "price" to price, "showBeauty" to tf(str("callType") == "Video"),
                "priceList" to listOf(mapOf("action" to "Call", "title" to if (str("callType") == "Video") "视频通话" else "语音通话", "desc" to "${price}金币/分钟")))
        },
        "soc/friend/netcall/list" to {
            val me = me()
            page(calls.values.filter { me.userId == it.caller || me.userId == it.callee }.reversed().map { c ->
                val f = user(if (c.caller == me.userId) c.callee else c.caller)
                val mine = c.caller == me.userId
                val text = when (c.status) {
                    "Finished" -> "通话时长 %02d:%02d".format(c.duration / 60, c.duration % 60)
                    "Accepted" -> "通话中"
                    "Calling" -> "呼叫中"
                    "Refuse" -> if (mine) "对方已拒绝" else "已拒绝"
                    "Busy" -> if (mine) "对方忙线中" else "忙线未接听"
                    else -> if (mine) "已取消" else "未接听"
                }
                mapOf("callType" to c.callType, "createTime" to timeText(c.time), "duration" to c.duration, "friendId" to f.userId, "friendName" to f.nickname,
                    "friendHeadPic" to f.headPic, "hasCaller" to tf(mine), "callLogType" to text, "onlineStatus" to "Online",
                    "intimateLevel" to intimateLevel(me.userId, f.userId), "vipType" to if (f.vip) "Vip" else "")
            }, int("offset"))
        },
        "soc/friend/netcall/create" to {
            // 缘分匹配的邀请只能由被邀请人向邀请人用一次
            val invite = str("inviteId").takeIf { it.isNotEmpty() }
            if (invite != null && !invited(invite, me().userId, long("friendId"))) throw Fail(501, "邀请已失效")
            createCall(me(), user(long("friendId")), str("callType")).bean().also { invite?.let { invites.remove(it) } }
        },
        "soc/friend/netcall/info" to { call(long("callId")).bean() },
        "soc/friend/netcall/accept" to { call(long("callId")).let { acceptCall(it, me(), it.caller) } },
        "soc/friend/netcall/refuse" to { endCall(call(long("callId")), me(), "Refuse") },
        "soc/friend/netcall/busy" to { endCall(call(long("callId")), me(), "Busy") },
        "soc/friend/netcall/cancel" to { endCall(call(long("callId")), me(), "Cancel") },
        "soc/friend/netcall/hangUp" to { call(long("callId")).let { hangUp(it, me(), body.getLong("duration") ?: (System.currentTimeMillis() - it.start) / 1000) } },
        "soc/friend/netcall/acceptProcessed" to { null },
        "soc/friend/netcall/markFeeRemind" to { null },
        "soc/friend/netcall/greenUpload" to { null },
        "soc/friend/netcall/historyDelete" to { calls.values.removeIf { c -> setOf(c.caller, c.callee) == setOf(me().userId, long("friendId")) && c.status != "Calling" && c.status != "Accepted" }; null },
        "soc/friend/chat/chatUpStatus" to { null },
        "soc/friend/chat/invite" to { checkBlock(me(), user(long("friendId"))); mapOf("inviteType" to str("inviteType"), "content" to "邀请你${if (str("inviteType") == "Video") "视频" else "语音"}通话", "readOnly" to "False") },
        "soc/friend/chat/chatUp" to {
            val me = me(); val u = user(long("friendId")); checkBlock(me, u); pay(me, 5, u.userId); me.greeted += u.userId
            messages += mapOf("from" to me.userId, "to" to u.userId, "content" to "你好")
            mapOf("chatUpPrice" to 5, "consumeBeans" to 5, "content" to "你好", "surplusChatUpCnt" to 99, "giftVO" to mapOf("giftName" to "玫瑰", "count" to 1, "specialParams" to emptyMap<String, Any>()))
        },
        "soc/friend/chat/giftsInfo" to {
            val me = me()
            mapOf("beans" to me.beans, "giftGroupList" to listOf(mapOf("typeCode" to "Normal", "typeName" to "礼物", "giftList" to gifts)),
                "user" to me.card(), "friendUser" to long("friendId").takeIf { it > 0 }?.let { user(it).card(me) })
        },
        "soc/friend/chat/bag" to { me().bag.filterValues { it > 0 }.map { (id, n) -> gifts.first { it["chatGiftId"] == id } + ("bagCount" to n) } },
        // 亲密度宝箱：亲密等级 n 开启第 n 个，领后进背包
        "soc/friend/chat/levelBox" to {
            val boxes = boxes(me(), long("friendId"))
            mapOf("intimateBoxLevel" to "${intimateLevel(me().userId, long("friendId"))}", "intimateRate" to "${intimate(me().userId, long("friendId"))["rate"]}",
                "canReceive" to boxes.any { it["status"] == "CanReceive" })
        },
        "soc/friend/chat/levelBoxInfo" to { mapOf("boxes" to boxes(me(), long("friendId"))) },
        "soc/intimate/getAward" to {
            val me = me(); val level = str("level").toIntOrNull() ?: 0
            if (boxes(me, long("friendId")).getOrNull(level - 1)?.get("status") != "CanReceive") throw Fail(501, "暂不能领取")
            me.boxes += "${long("friendId")}:$level"
            val (giftId, _) = boxAwards[level - 1]
            if (giftId > 0) me.bag.merge(giftId, 1, Int::plus) else { me.ornaments["frame$level"] = "False" }
            null
        },
        "soc/friend/chat/sendGift" to { sendGift(me(), user(long("friendId")), int("chatGiftId"), int("count"), str("fromBag") == "True", str("sealName"), str("replaceSeal") == "True") },
        // 亲密特权：亲密等级 n 开启第 n 个亲密宝箱；宝箱已领 Finish，够等级未领 DoComplete，其余 WaitComplete。没有 CP 关系与亲密加速
        "soc/intimate/info" to {
            val me = me(); val f = user(long("friendId")).userId
            val blank = listOf("action", "icon", "suffix", "attach", "type", "preIcon", "levelTipIcon", "awardPic", "detailPic").associateWith { "" }
            mapOf("intimate" to intimate(me.userId, f), "cpInfo" to mapOf("intimateLevel" to intimateLevel(me.userId, f), "openLevel" to 0, "tips" to ""),
                "privilege" to "", "suffix" to "", "targetId" to f, "seconds" to 0, "incrPresent" to "",
                "privilegeList" to boxes(me, f).mapIndexed { i, b -> blank + mapOf("intimateLevel" to i + 1, "title" to "亲密宝箱：${b["awardName"]}", "privilege" to b["awardName"],
                    "needExp" to "${intimateSteps[i]}", "touch" to mapOf("icon" to "", "touchType" to "", "touchValue" to ""),
                    "status" to when (b["status"]) { "Received" -> "Finish"; "CanReceive" -> "DoComplete"; else -> "WaitComplete" }) })
        },
        "soc/intimate/task" to {
            val me = me(); val f = user(long("friendId")).userId
            intimateTasks.map { (name, action, award) -> mapOf("taskName" to name, "action" to action, "awardInfo" to award,
                "taskStatus" to if ("${date()}:${me.userId}:$f:$action" in deeds) "Complete" else "Incomplete") }
        },
        // 钱包、订单
        "acc/wallet/recharge/info" to { mapOf("beans" to me().beans, "tplList" to tpls, "payTypes" to payTypes) },
        "acc/wallet/recharge/order" to {
            dayLimit(me(), (vipTpls + tpls + bagTpl).find { it["tplId"] == int("tplId") }?.get("money") as? Double ?: 0.0)
            vipTpls.find { it["tplId"] == int("tplId") }?.let { order(me(), 0, it["money"] as Double, true, str("payType"), it["days"] as Int) }
                ?: tpls.find { it["tplId"] == int("tplId") }?.let { order(me(), (it["beans"] as Int).toLong(), it["money"] as Double, false, str("payType")) }
                ?: bagTpl.takeIf { it["tplId"] == int("tplId") && me().bagTtl > 0 }?.let { order(me(), 60, 6.0, false, str("payType"), bag = true) }
                ?: throw Fail(501, "充值档位不存在")
        },
        "acc/wallet/recharge/renewSign" to {
            val t = vipTpls.find { it["tplId"] == int("tplId") } ?: throw Fail(501, "会员档位不存在")
            order(me(), 0, t["money"] as Double, true, str("payType"), t["days"] as Int)
        },
        "acc/wallet/recharge/recom" to { mapOf("beans" to me().beans, "payTypes" to payTypes, "tplList" to listOf(tpls.firstOrNull { (it["beans"] as Int) >= long("beans") } ?: tpls.last())) },
        "acc/wallet/recharge/dayAwardHis" to { me().vipAwards },
        "acc/wallet/recharge/bagInfo" to {
            mapOf("ttl" to me().bagTtl, "rechargeTplId" to bagTpl["tplId"], "current" to "6", "original" to "30元", "payTypes" to "WXPayApp,AlipayApp",
                "awards" to listOf("60金币", "双聊卡", "双聊卡").map { mapOf("awardName" to it, "awardPic" to "") })
        },
        "acc/cash/info/incomeLog" to { page(me().incomeLog, int("offset")).let { mapOf("list" to it["list"], "hasMore" to if (it["hasMore"] == true) "True" else "False") } },
        "acc/cash/info/dayLog" to { page(me().incomeLog, int("offset")).let { mapOf("list" to it["list"], "hasMore" to if (it["hasMore"] == true) "True" else "False") } },
        "acc/customer/complaint/payOrder" to {
            val r = refund(this); if (r.to != me().userId || r.paid) throw Fail(501, "无需退还")
            order(me(), 0, r.cents / 100.0, false, str("payType"), refundId = r.refundId)
        },
        "acc/customer/complaint/info" to {
            val r = refund(this); val from = users[r.from]; val to = user(r.to)
            mapOf("refundId" to r.refundId, "fromUserId" to "${r.from}", "fromUserName" to (from?.nickname ?: ""), "toUserId" to "${r.to}", "toUserName" to to.nickname,
                "refundBeans" to "${r.beans}", "refundMoney" to yuan(r.cents), "fromStatus" to r.fromStatus, "toStatus" to r.toStatus,
                "eventStatus" to if (r.paid) "Finished" else "Wait", "agreeStatus" to if (me().userId == r.from) r.fromStatus else r.toStatus)
        },
        // 双方都同意后从被投诉方的现金扣回，退给投诉方金币；现金不足时留待其充值退还
        "acc/customer/complaint/agree" to {
            val r = refund(this); if (me().userId == r.from) r.fromStatus = "Accept" else r.toStatus = "Accept"
            val to = user(r.to)
            if (r.fromStatus == "Accept" && r.toStatus == "Accept" && !r.paid && to.cash >= r.cents) { to.cash -= r.cents; user(r.from).beans += r.beans; r.paid = true }
            null
        },
        "acc/customer/complaint/refuse" to { val r = refund(this); if (me().userId == r.from) r.fromStatus = "NotAccept" else r.toStatus = "NotAccept"; null },
        "usr/opt/dtReport" to { quizzes += body + ("userId" to me().userId); null },
        "usr/package/log" to {
            mapOf("giftList" to me().bag.filterValues { it > 0 }.map { (id, n) -> gifts.first { it["chatGiftId"] == id }.let { g ->
                mapOf("bagId" to "$id", "name" to g["giftName"], "count" to n, "goodsType" to "gift", "forever" to "True") } },
                "ornamentList" to me().ornaments.map { (id, equip) -> mapOf("bagId" to id, "name" to boxAwards[id.removePrefix("frame").toInt() - 1].second,
                    "count" to 1, "goodsType" to "头像框", "equip" to equip, "forever" to "True") }, "goodsList" to emptyList<Any>())
        },
        // 佩戴一个头像框时摘下其余的
        "usr/package/equip" to {
            val me = me(); if (str("bagId") !in me.ornaments) throw Fail(501, "装扮不存在")
            if (str("equip") == "True") me.ornaments.keys.forEach { me.ornaments[it] = "False" }
            me.ornaments[str("bagId")] = tf(str("equip") == "True"); null
        },
        // 我的盖章：别人送的盖章礼物，过期的不列
        "user/acct/info/sealList" to {
            mapOf("ruleUrl" to "${baseUrl}h5/seal", "list" to me().liveSeals().mapNotNull { s -> users[s.from]?.let { f ->
                mapOf("sealId" to s.sealId, "friendId" to f.userId, "friendNickname" to f.nickname, "friendHeadPic" to f.headPic, "sealName" to s.name, "sealPic" to "",
                    "show" to tf(s.shown), "showType" to if (s.family) "Family" else "Homepage", "expTime" to s.until.toString()) } })
        },
        // 家族只展示一个盖章，在家族展示的也在主页展示；主页隐藏即都不展示
        "user/acct/info/updateSealStatus" to {
            val me = me(); val s = me.liveSeals().find { it.sealId == int("sealId") } ?: throw Fail(501, "盖章不存在")
            val show = str("show") == "True"
            if (str("showType") == "Family") {
                if (show) me.seals.forEach { it.family = false }
                s.family = show; s.shown = s.shown || show
            } else { s.shown = show; s.family = s.family && show }
            null
        },
        "acc/wallet/recharge/vip" to {
            me().card() + mapOf("opened" to me().vip, "detail" to if (me().vip) "${me().vipUntil}到期" else "", "tplList" to vipTpls,
                "receivedDayAward" to if (me().awardDay == date().toString()) "True" else "False")
        },
        "usr/acct/randomNickname" to { mapOf("nickname" to (if (str("sex") == "Female") "小花" else "小草") + (users.size + 1)) },
        "user/acct/data/checkNickName" to { if (users.values.any { it.nickname == str("nickname") && it !== user }) throw Fail(501, "昵称已被使用"); null },
        "user/acct/data/initInfoBySex" to { me().sex = str("sex"); null },
        "soc/invite/checkCode" to { if (users.values.none { it.inviteCode == str("inviteCode") }) throw Fail(1312, "邀请码不存在"); null },
        "soc/invite/bindCode" to {
            if (me().invitedBy != 0L) throw Fail(501, "已绑定过邀请码")
            me().invitedBy = users.values.firstOrNull { it.inviteCode == str("inviteCode") && it !== me() }?.userId ?: throw Fail(1312, "邀请码不存在"); null
        },
        "soc/rcd/bind" to { if (users.values.none { it.inviteCode == str("inviteCode") && it !== me() }) throw Fail(1312, "邀请码不存在"); null },
        "usr/info/dataInfo" to { me().editInfo() },
        "usr/update/saveLocation" to { body.getString("city")?.let { me().city = it }; null },
        "user/acct/info/onlineStatus" to { null },
        "usr/acct/bindInfo" to { mapOf("mobile" to me().mobile, "bindWx" to ("Wx" in me().binds), "bindAlipay" to ("Alipay" in me().binds)) },
        "usr/acct/bindAlipay" to { me().binds += "Alipay"; null },
        "usr/acct/bindWx" to { me().binds += "Wx"; null },
        "usr/acct/unBindAlipay" to { me().binds -= "Alipay"; null },
        "usr/acct/unBindWx" to { me().binds -= "Wx"; null },
        "usr/acct/destroyCheck" to { emptyMap<String, String>() },
        "usr/acct/destroyAcct" to {
            val me = me(); users.remove(me.userId); accounts.values.removeAll(setOf(me.userId)); sessions.values.removeAll(setOf(me.userId)); null
        },
        "usr/info/auth" to { me().info.let { mapOf("realName" to tf(it["realName"] == true), "realHead" to tf(it["realHead"] == true), "realHeadStatus" to if (it["realHead"] == true) "AuthRealHead" else "NotAuth") } },
        "user/acct/auth/info" to { mapOf("headRealPeople" to (me().info["realHead"] == true), "realName" to (me().info["realName"] == true)) },
        // 实名（姓名 + 身份证号 + 人脸）与真人（人脸对头像）认证：结论看认证方的人脸比对结果
        "usr/acct/auth/getCertificationToken/v2" to {
            if (me().info[if (str("authType") == "RealHead") "realHead" else "realName"] == true) throw Fail(1301, "已经认证过了")
            mapOf("faceId" to UUID.randomUUID().toString(), "orderNo" to "face${++nextId}", "userId" to "${me().userId}", "nonce" to UUID.randomUUID().toString(), "sign" to "", "appId" to "stub", "licence" to "", "need" to true)
        },
        "usr/acct/auth/saveCertificationRes/v2" to {
            val me = me(); val head = str("authType") == "RealHead"
            if (!head && (str("realName").isBlank() || str("certNum").isBlank())) throw Fail(501, "姓名或身份证号有误")
            if (!me.facePassed) throw Fail(1301, "人脸比对未通过")
            me.info[if (head) "realHead" else "realName"] = true; mapOf("result" to true, "need" to false)
        },
        "usr/acct/auth/realHeadByVolcEngine" to { mapOf("accessKeyId" to "stub", "secretAccessKey" to "stub", "sessionToken" to "", "bytedToken" to "byted${me().userId}", "clientConfig" to "", "need" to true) },
        "usr/acct/auth/realHeadResultByVolcEngine" to {
            val me = me(); val ok = me.facePassed && str("bytedToken") == "byted${me.userId}"
            if (ok) me.info["realHead"] = true; mapOf("result" to ok)
        },
        // 财富等级按累计消费的金币，魅力等级按累计收益（分）
        "usr/info/level" to {
            val me = me(); val (u, needU) = level(me.spent); val (c, needC) = level(me.earned)
            mapOf("userId" to me.userId, "nickname" to me.nickname, "headPic" to me.headPic, "userLevel" to u, "userNextLevel" to minOf(60, u + 1),
                "nowUserExp" to me.spent, "needUserExp" to needU, "userLevelTop" to (u == 60), "userExpSpan" to if (u == 60) 0 else 1,
                "charmLevel" to c, "charmNextLevel" to minOf(60, c + 1), "nowCharmExp" to me.earned, "needCharmExp" to needC, "charmLevelTop" to (c == 60),
                "charmExpSpan" to if (c == 60) 0 else 1)
        },
        // 每次违规（平台判定须退还收益）扣 10 分
        "usr/info/creditScore" to {
            mapOf("creditScore" to "${maxOf(0, 100 - 10 * refunds.values.count { it.from == 0L && it.to == me().userId })}", "creditExplain" to "")
        },
        "usr/info/likeMeLog" to {
            val me = me(); val fans = users.values.filter { me.userId in it.follows }
            page(fans.map { mapOf("friendId" to it.userId, "headPic" to it.headPic, "info" to it.nickname, "onlineStatus" to "Online",
                "friend" to tf(it.userId in me.follows), "blur" to "False") }, int("offset")) + ("extData" to mapOf("fansCnt" to fans.size, "visitCnt" to me.visitors.size))
        },
        "soc/home/extData" to { mapOf("popChatUp" to false, "chatUpCount" to 0) },
        "soc/home/noticePop" to { null },
        "soc/home/oneKeyStrikeup" to {
            // 一键搭讪的候选人；搭讪本身由客户端逐个 chatUp
            val me = me(); mapOf("list" to others(me).filter { it.sex != me.sex }.take(3).map { mapOf("userId" to it.userId, "headPic" to it.headPic, "nickname" to it.nickname, "nickColor" to "", "sex" to it.sex) })
        },
        "soc/friend/chat/greetMessage" to { mapOf("words" to "你好呀") },
        "soc/friend/chat/userCard" to { user(long("friendId")).card(me()) },
        "user/acct/info/wechat" to {
            val u = user(long("friendId")); val seen = u === me() || u.userId in me().wechatSeen
            mapOf("canSee" to if (seen) "True" else "False", "wechat" to if (seen) u.wechat else "", "needBeans" to 50, "beans" to me().beans)
        },
        "user/acct/info/payForWechat" to {
            val u = user(long("friendId")); if (u.userId !in me().wechatSeen) { pay(me(), 50); earn(u, 50, "微信解锁"); me().wechatSeen += u.userId }
            mapOf("wechat" to u.wechat, "beans" to me().beans)
        },
        "user/acct/data/updateWechat" to { me().wechat = str("wechat"); null },
        "usr/opt/typeList" to {
            val o = options[str("mean")]?.split(',')
            if (o != null) mapOf("list" to o.map { mapOf("itemKey" to it, "itemName" to it, "itemValue" to it) })
            else mapOf("list" to listOf("色情低俗", "诈骗", "骚扰").mapIndexed { i, n -> mapOf("itemKey" to "$i", "itemName" to n) })
        },
        "usr/opt/report" to { reports += body + ("from" to me().userId); null },
        // 快捷回复
        "soc/friend/quickReply/list" to { mapOf("list" to me().replies.filterValues { !it.startsWith("pic:") }.map { (id, t) -> mapOf("replyId" to id, "content" to t, "canDelete" to true, "picUrl" to "") }, "replyNumLimit" to 10) },
        "soc/friend/quickReply/add" to { val id = ++replyId; me().replies[id] = str("content"); mapOf("replyId" to id, "content" to str("content"), "canDelete" to true, "picUrl" to "") },
        "soc/friend/quickReply/delete" to { me().replies.remove(int("replyId")); null },
        "soc/friend/quickReply/hot" to { mapOf("list" to listOf("你好呀", "在干嘛呢？", "很高兴认识你").mapIndexed { i, t -> mapOf("replyId" to -1 - i, "content" to t, "canDelete" to false, "picUrl" to "") }) },
        "soc/friend/quickReply/newAdd" to { val id = ++replyId; me().replies[id] = "pic:" + str("picUrl"); null },
        "soc/friend/quickReply/newDelete" to { me().replies.remove(int("picId")); null },
        "soc/friend/quickReply/picList" to { me().replies.filterValues { it.startsWith("pic:") }.map { (id, p) -> mapOf("picId" to id, "picUrl" to p.removePrefix("pic:")) } },
        // 提现、兑换
        "acc/cash/withdraw/info" to { mapOf("cash" to yuan(me().cash), "transfer" to "True", "ticketList" to emptyList<Any>(),
            "tplList" to cashTpls.map { it + mapOf("money" to "${it["money"]}元", "paymentMoney" to "${it["money"]}积分") }, "typeList" to listOf("Wx", "Alipay").map {
            mapOf("type" to it, "bind" to if (it in me().binds) "True" else "False", "authorized" to if (me().info["realName"] == true) "True" else "False",
                "errorTitle" to "提示", "errorContent" to if (it in me().binds) "请先完成实名认证" else "请先绑定提现账户")
        }) },
        "acc/cash/withdraw/apply" to {
            if (str("type") !in me().binds) throw Fail(501, "请先绑定提现账户"); cashOut(me(), int("tplId"), str("type"))
        },
        "acc/cash/withdraw/history" to { mapOf("list" to me().cashLog.filter { it["typeText"] != "Beans" }, "hasMore" to "False") },
        "acc/cash/transfer/userInfo" to { user(long("targetUserId")).let { mapOf("userId" to "${it.userId}", "nickname" to it.nickname, "headPic" to it.headPic) } },
        "acc/cash/transfer/check" to {
            val me = me(); user(long("targetUserId")); if (me.cash < cents(str("money"))) throw Fail(1006, "余额不足")
            mapOf("mobile" to me.mobile, "anonymityMobile" to me.mobile.take(3) + "****" + me.mobile.takeLast(4))
        },
        "acc/cash/transfer/apply" to {
            val me = me(); val to = user(long("targetUserId")); val c = cents(str("money"))
            if (codes[me.mobile] != str("code") || str("code").isEmpty()) throw Fail(501, "验证码错误")
            if (me.cash < c) throw Fail(1006, "余额不足")
            codes.remove(me.mobile); me.cash -= c; earn(to, c, "积分转账"); null
        },
        "acc/cash/exchange/info" to { mapOf("cash" to yuan(me().cash), "exchangeList" to cashTpls) },
        "acc/cash/exchange/beans" to { cashOut(me(), int("tplId"), "Beans") },
        "acc/cash/exchange/history" to { mapOf("list" to me().cashLog.filter { it["typeText"] == "Beans" }, "hasMore" to "False") },
        "acc/wallet/recharge/receiveDayAward" to {
            val me = me(); val today = date().toString()
            if (!me.vip || me.awardDay == today) throw Fail(501, "暂不能领取"); me.awardDay = today; me.beans += 20
            me.vipAwards.add(0, mapOf("awardName" to "20金币", "awardTime" to today)); null
        },
        // 签到：usr/sign/signIn 得 10 金币；主播任务签到（usr/sign/info、toSign）只记天数
        "usr/sign/info" to {
            val me = me(); val today = date().toString()
            mapOf("signStatus" to if (me.hostSignDay == today) "Singed" else "CanSign", "index" to "${me.signCount}",
                "totalProfit" to yuan(me.incomeLog.filter { it["timeStr"] == today }.sumOf { (it["cash"] as String).replace(".", "").toLong() }),
                "signInfos" to (1..7).map { mapOf("index" to it, "status" to if (it <= me.signCount % 7 || (me.signCount > 0 && me.signCount % 7 == 0)) "Finished" else "") })
        },
        "usr/sign/toSign" to {
            val me = me(); val today = date().toString()
            if (me.hostSignDay == today) throw Fail(501, "今天已经签到过了")
            me.hostSignDay = today; me.signCount++; mapOf("index" to "${(me.signCount - 1) % 7 + 1}")
        },
        "usr/sign/remind" to { null },
        // 删除语音签名
        "usr/sign/deleteAudio" to { me().info.apply { remove("introduceVoice"); remove("introduceVoiceLength"); remove("introduceVoiceStatus") }; null },
        // 打招呼语
        "soc/greet/home" to { mapOf("realPerson" to true, "wordsNum" to me().greets.size, "voiceNum" to 0, "picNum" to 0) },
        "soc/greet/add" to { val id = ++replyId; me().greets[id] = str("content"); null },
        "soc/greet/del" to { me().greets.remove(int("id")); null },
        // 签到
        "usr/sign/signIn" to {
            val me = me(); val (streak, index, signed) = me.signRun()
            if (signed) throw Fail(501, "今天已经签到过了")
            if (int("dayIndex") != index) throw Fail(501, "签到信息已变化，请刷新")
            me.signDay = date().toString(); me.signStreak = streak + 1; me.beans += 10; mapOf("pic" to "")
        },
        // 看完激励视频后领当天签到奖励的第二份
        "usr/sign/doubleReward" to {
            val me = me(); val today = date().toString()
            if (me.signDay != today || me.doubleDay == today) throw Fail(501, "暂不能领取")
            me.doubleDay = today; me.beans += 10; mapOf("pic" to "", "awardName" to "10金币")
        },
    )

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val s = BackendServer().start(args.firstOrNull()?.toInt() ?: 18765)
            println("backend stand-in on ${s.baseUrl}\npublic key: ${s.publicKey}")
        }
    }
}
