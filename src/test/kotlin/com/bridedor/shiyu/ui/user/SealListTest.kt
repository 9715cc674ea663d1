package com.bridedor.shiyu.ui.user

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridedor.shiyu.R
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.base.dialog.BottomActionDialog
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/**
 * My seals (我的盖章): a seal gift another user sends me is listed; hiding it goes to the server and back to the list.
 * Nothing in the app opens SealListActivity (no caller), so the test starts it as the screen for managing my seals.
 */
@RunWith(RobolectricTestRunner::class)
class SealListTest {
    private val server = TestBackend.start()

    @After fun stop() = TestBackend.stop(server)

    @Test
    fun `a seal from another user is listed as shown, and hiding it reaches the server and the list`() {
        val me = TestBackend.login(server, sex = "Female").userId
        server.giveGift(1005, me, 4) // 阿杰 sends her the stand-in's seal gift (印章)
        val app = RuntimeEnvironment.getApplication()
        val page = Robolectric.buildActivity(SealListActivity::class.java, Intent(app, SealListActivity::class.java).putExtra("EnableAction", true)).setup().get()
        TestBackend.settle()
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        fun row(): View { list.measure(0, 0); list.layout(0, 0, 1080, 1920); return list.findViewHolderForAdapterPosition(0)!!.itemView }
        fun text(id: Int) = row().findViewById<TextView>(id).text.toString()
        assertEquals("阿杰", text(R.id.tv_nickname))
        assertEquals("展示中", text(R.id.tv_arrow))
        assertEquals("有效期至：${LocalDate.now().plusDays(30)}", text(R.id.tv_indate))
        TestBackend.tap(row())
        val actions = page.supportFragmentManager.findFragmentByTag("BottomActionDialog") as BottomActionDialog
        // a shown seal offers 家族展示 and 隐藏盖章, then 取消
        TestBackend.tap(actions.requireView().findViewById<LinearLayout>(R.id.ll_bottom_actions).getChildAt(1))
        assertEquals("已隐藏此盖章", ShadowToast.getTextOfLatestToast())
        assertEquals("隐藏", text(R.id.tv_arrow))
    }
}
