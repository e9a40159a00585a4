/*
 * Lists the compiled classes in app/ui/binding from the test classpath and checks each binding by
 * reflection. A class with a static inflate method is called by how many parameters it takes
 * (three, two, then one). Otherwise the test inflates the layout named in layoutOf and calls
 * bind(View), or, failing that, checks each public field against a view id. A binding passes if
 * the result is null or a ViewBinding whose root is a View.
 */
package com.calvara.app.binding

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.calvara.app.AppResources
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Every app.ui.binding class in the build inflates its layout and finds each view it binds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingLayoutsTest {
    // Bindings their users build from a layout they inflate themselves (no inflate method).
    private val layoutOf = mapOf(
        "BannerStackBinding" to "view_session_banners", "ChatMessageBinding" to "item_message",
        "ContactRowBinding" to "item_contact", "ContentCardBinding" to "item_reply_line",
        "DetailRowBinding" to "item_staff_row", "EmptyStateBinding" to "view_empty_state",
        "EventRowBinding" to "item_emergency_event", "MomentCardBinding" to "item_moment_card",
        "NoticeBinding" to "view_notice", "OnboardingPageBinding" to "item_onboarding_page",
        "QuizQuestionBinding" to "item_today_question", "SafetyStatusBinding" to "view_safety_status_card",
        "SectionHeaderBinding" to "view_section_header", "SettingsRowBinding" to "item_feature_row",
    )

    @Test
    fun everyBindingInflatesItsLayout() {
        val inflater = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(AppResources.Styles.Theme_CalvaRa)
        }.setup().get().layoutInflater
        // Reads the directory of compiled classes, which works only while the test classes are
        // plain files on disk.
        val dir = File(javaClass.classLoader!!.getResource("app/ui/binding")!!.toURI())
        val names = dir.list()!!.filter { it.endsWith("Binding.class") || it.endsWith("Binding2.class") }
        // The floor keeps the test from passing on an empty or misread directory.
        assertTrue(names.size >= 17)
        // activity_main hosts the nav graph, whose fragments need the app: the start tests inflate it.
        for (name in names.map { it.removeSuffix(".class") } - "MainActivityBinding") {
            val cls = Class.forName("app.ui.binding.$name")
            val parent = FrameLayout(inflater.context)
            // Keys are the method name plus its parameter count: inflate(inflater, parent, attach)
            // becomes "inflate3".
            val methods = cls.methods.associateBy { it.name + it.parameterTypes.size }
            val binding = when {
                "inflate3" in methods -> methods["inflate3"]!!.invoke(null, inflater, parent, false)
                "inflate2" in methods -> methods["inflate2"]!!.invoke(null, inflater, parent)
                "inflate1" in methods -> methods["inflate1"]!!.invoke(null, inflater)
                else -> {
                    // fail throws, so return fail ends the test with the missing binding named.
                    val layout = layoutOf[name] ?: return fail("$name: no inflate method and no layout")
                    val id = AppResources.Layout::class.java.getField(layout).getInt(null)
                    // view_* layouts are <merge>: their views go straight into the custom view.
                    val root = if (layout.startsWith("view_") && name != "BannerStackBinding") {
                        inflater.inflate(id, parent, true)
                    } else {
                        inflater.inflate(id, parent, false)
                    }
                    // Uses bind(View) if present. Otherwise checkFields asserts each field and
                    // returns null, which the check below accepts.
                    methods["bind1"]?.invoke(null, root) ?: checkFields(cls, root)
                }
            }
            assertTrue(name, binding == null || (binding as ViewBinding).root is View)
        }
    }

    // For bindings without bind(View): each public field's id holds a view of the field's type.
    private fun checkFields(cls: Class<*>, root: View): Any? {
        for (field in cls.fields) {
            // Each field name must also be an id name; getField throws if it is not. The view
            // found must be an instance of the field's type.
            val view = root.findViewById<View>(AppResources.Id::class.java.getField(field.name).getInt(null))
            assertTrue("${cls.simpleName}.${field.name}", field.type.isInstance(view))
        }
        return null
    }
}
