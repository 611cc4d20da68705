/*
 * Exercises the address module through its router entry points against the stub backend. It covers
 * adding, editing, defaulting and deleting on the list screen, and the picker popup and
 * default-address service that answer through SelectAddressEvent. It also covers a save the server
 * refuses and a form stopped before sending. Row lookups wait for the list to bind, and saves wait
 * for the edit screen to finish.
 */
package com.melvolio.address_module

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.github.iielse.switchbutton.SwitchView
import com.melvolio.address_module.activity.AddressListActivity
import com.melvolio.address_module.activity.EditAddressActivity
import com.melvolio.common_lib.arouter.AddressRouterTable
import com.melvolio.common_lib.event.SelectAddressEvent
import com.melvolio.ptl_shop_android.AppHarness
import com.melvolio.stubserver.Address
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AddressTest : AppHarness() {
    /**
     * Collects every SelectAddressEvent delivered while this test object is registered on
     * EventBus.
     */
    private val picked = mutableListOf<SelectAddressEvent>()

    /**
     * Delivery starts only after EventBus.getDefault().register(this) is called.
     */
    @Subscribe
    fun onPicked(event: SelectAddressEvent) {
        picked += event
    }

    /** The view [id] of row [position] of the list, laid out as the user sees it. */
    private fun row(rv: RecyclerView, position: Int, id: Int = View.NO_ID): View {
        // Rows bind after the data arrives, and findViewHolderForAdapterPosition gives null until
        // the row is laid out, so the helper waits first.
        waitUntil("row $position") { rv.findViewHolderForAdapterPosition(position) != null }
        val item = rv.findViewHolderForAdapterPosition(position)!!.itemView
        // With the default NO_ID, the whole row view is returned.
        return if (id == View.NO_ID) item else item.findViewById(id)
    }

    private fun fillAndSave(edit: EditAddressActivity, name: String, tel: String, detail: String, makeDefault: Boolean = false) {
        edit.findViewById<EditText>(R.id.et_address_name).setText(name)
        edit.findViewById<EditText>(R.id.et_address_phone).setText(tel)
        edit.findViewById<EditText>(R.id.et_address_content).setText(detail)
        // A click toggles the switch, so makeDefault expects it to start off. That holds for a new
        // address and for editing a non-default one.
        if (makeDefault) edit.findViewById<SwitchView>(R.id.sw_address).performClick()
        edit.findViewById<View>(R.id.tv_address_save).performClick()
        // A successful save finishes the edit screen, so isFinishing marks acceptance. The refused
        // save below leaves the screen open.
        waitUntil("saved") { edit.isFinishing }
    }

    @Test
    fun listAddsEditsAndDeletesAddresses() {
        // The returned account's id later filters the backend's addresses down to this user's.
        val me = loginAs()
        // Registered before the saves, so both new-address events are caught.
        EventBus.getDefault().register(this)
        AddressRouterTable.startAddressMainActivity()
        val list = next(AddressListActivity::class.java)
        // A fresh account starts with no addresses, so the empty-list text shows.
        waitUntil("empty list") { texts(list).contains("还没有收货地址") }
        val rv = list.findViewById<RecyclerView>(R.id.rv_address)

        list.findViewById<View>(R.id.tv_add_address).performClick()
        fillAndSave(next(EditAddressActivity::class.java), "张三", "13811112222", "北京市朝阳区建国路1号")
        Thread.sleep(1000) // the button ignores a second tap within a second
        list.findViewById<View>(R.id.tv_add_address).performClick()
        fillAndSave(next(EditAddressActivity::class.java), "李四", "13833334444", "上海市浦东新区世纪大道2号", makeDefault = true)
        // Both names on screen means both saves came back to the list.
        waitUntil("two rows") { texts(list).containsAll(listOf("张三", "李四")) }
        // the new address is announced with the id the server gave it; the default one comes first
        assertEquals(listOf("张三", "李四"), picked.map { it.username })
        // Each added address is announced with its server id. The events arrive in creation order,
        // matching the order of the backend list.
        assertEquals(backend.addresses.map { it.id.toString() }, picked.map { it.addressId })
        // 李四 was saved as default and shows in row 0, with name, phone and the 默认 tag as the first
        // three texts.
        assertEquals(listOf("李四", "13833334444", "默认"), texts(row(rv, 0)).take(3))

        // edit the second row: the switch starts from its default state
        row(rv, 1, R.id.ll_address_edit).performClick()
        // Row 1 held 张三, so the form opens prefilled with that name.
        val edit = next(EditAddressActivity::class.java)
        assertEquals("张三", edit.findViewById<EditText>(R.id.et_address_name).text.toString())
        // Making 张三丰 default moves him to row 0 and clears 李四's flag.
        fillAndSave(edit, "张三丰", "13811112222", "北京市朝阳区建国路8号", makeDefault = true)
        waitUntil("edited") { texts(list).contains("张三丰") }
        assertEquals(listOf("张三丰", "13811112222", "默认"), texts(row(rv, 0)).take(3))
        // The backend list keeps creation order, so index 0 is the edited record, now the only
        // default one.
        assertEquals(listOf(true, false), backend.addresses.map { it.isDefault })
        // The edit updated the existing record instead of adding a new one.
        assertEquals("北京市朝阳区建国路8号", backend.addresses[0].addressDetail)

        // After the reorder, row 1 is 李四.
        row(rv, 1, R.id.ll_address_delete).performClick()
        waitUntil("deleted") { !texts(list).contains("李四") }
        // Only this user's addresses are checked, leaving one, 张三丰.
        assertEquals(listOf("张三丰"), backend.addresses.filter { it.userId == me.id }.map { it.name })
    }

    @Test
    fun pickerPopupAndDefaultAddressService() {
        val me = loginAs()
        // A bare activity built and set up through Robolectric gives the popup a window to appear
        // over.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // with no address yet, the popup still lets the first one be added
        AddressRouterTable.selectAddress(host)
        // The click repeats until an activity start is recorded, because the popup's views may not
        // exist yet. peek leaves that start for next() below to take.
        waitUntil("the add button opens the form") {
            host.window.decorView.findViewById<View>(R.id.tv_add_address).performClick()
            shadowOf(app).peekNextStartedActivity() != null
        }
        next(EditAddressActivity::class.java)

        // Two addresses go straight into the backend, and only 王五 is marked default.
        backend.addresses += Address(1, me.id, "李四", "13833334444", "上海市浦东新区世纪大道2号", false)
        backend.addresses += Address(2, me.id, "王五", "13855556666", "广州市天河区体育西路3号", true)
        // Registered only now, so picked holds just the events from here on.
        EventBus.getDefault().register(this)

        // The default address comes back as an event with its id as a string, not as a return
        // value.
        AddressRouterTable.getDefaultAddress()
        waitUntil("default address") { picked.isNotEmpty() }
        // removeAt empties picked, so the later check sees only the popup's event.
        assertEquals(SelectAddressEvent("王五", "13855556666", "广州市天河区体育西路3号", "2"), picked.removeAt(0))

        AddressRouterTable.selectAddress(host)
        val decor = host.window.decorView
        // Popup rows show the name after 姓名:, so this text appearing means the rows are bound.
        waitUntil("popup rows") { texts(decor).contains("姓名:李四") }
        val rv = decor.findViewById<RecyclerView>(R.id.rv_select_address)
        // Row 0 starts selected. A selected row carries a bitmap background, and the others a
        // plain colour.
        assertTrue(row(rv, 0, R.id.ll_address_bg).background is BitmapDrawable)
        row(rv, 1).performClick()
        waitUntil("second selected") { row(rv, 1, R.id.ll_address_bg).background is BitmapDrawable }
        assertTrue(row(rv, 0, R.id.ll_address_bg).background is ColorDrawable)
        // Confirming posts the selected row as an event. Row 1 was 李四, id 1.
        decor.findViewById<View>(R.id.tv_select).performClick()
        assertEquals(listOf(SelectAddressEvent("李四", "13833334444", "上海市浦东新区世纪大道2号", "1")), picked)
        // The popup is gone after confirming.
        assertFalse(texts(decor).contains("姓名:李四"))

        AddressRouterTable.selectAddress(host)
        waitUntil("popup again") { texts(decor).contains("姓名:李四") }
        decor.findViewById<View>(R.id.tv_add_address).performClick()
        next(EditAddressActivity::class.java)
        // The popup's add button opens the form and takes the popup away with it.
        assertFalse(texts(decor).contains("新增地址"))
    }

    @Test
    fun editOfAnAddressGoneFromTheServerShowsWhyAndEndsTheLoading() {
        val me = loginAs()
        // The address exists when the list loads, so its edit form opens with its data.
        backend.addresses += Address(1, me.id, "李四", "13833334444", "上海市浦东新区世纪大道2号", false)
        AddressRouterTable.startAddressMainActivity()
        val list = next(AddressListActivity::class.java)
        row(list.findViewById(R.id.rv_address), 0, R.id.ll_address_edit).performClick()
        val edit = next(EditAddressActivity::class.java)
        // Cleared after the form opened, so the save names an id the server no longer has.
        backend.addresses.clear()
        edit.findViewById<View>(R.id.tv_address_save).performClick()
        // The server's refusal text reaches the user as a toast.
        waitUntil("refusal") { toast() == "地址不存在" }
        assertFalse(edit.isFinishing)
        // The screen stays open, and the loading overlay has been detached from its parent.
        assertNull(edit.xloading!!.parent)
    }

    @Test
    fun emptyFieldIsNotSent() {
        // Logged in, but the phone field is left empty below.
        loginAs()
        AddressRouterTable.startAddressEditActivity()
        val edit = next(EditAddressActivity::class.java)
        edit.findViewById<EditText>(R.id.et_address_name).setText("张三")
        edit.findViewById<EditText>(R.id.et_address_content).setText("北京市朝阳区建国路1号")
        edit.findViewById<View>(R.id.tv_address_save).performClick()
        // idle is enough because no request is awaited; the check happens before anything is sent.
        idle()
        assertEquals("请输入手机号码", toast())
        assertFalse(edit.isFinishing)
        // Nothing reached the backend.
        assertTrue(backend.addresses.isEmpty())
    }
}
