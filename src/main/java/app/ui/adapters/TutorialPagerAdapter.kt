/*
 * Feeds a ViewPager with tutorial images chosen once, when the adapter is built, from the device
 * brand in Build.BRAND. Each page is an inflated tutorial_item whose view also serves as the page
 * key, so instantiateItem, isViewFromObject and destroyItem all work on that same view.
 */
package app.ui.adapters

import android.content.Context
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zennolix.applocker.lockapps.password.locker.R

class TutorialPagerAdapter : PagerAdapter() {
    var images: Array<Int> = run {

        // Two brand names are first mapped onto others, then the result is matched ignoring case.
        // One branch needs an exact match and the rest a substring. A brand matching none of them
        // gets the same three images as the last two named branches, so getCount is either 1 or 3.
        val temp = Build.BRAND
        val brand =  if (temp.contains("realme", true)) {
            "oppo"
        } else if (temp.contains("redmi", true)) {
            "xiaomi"
        } else {
            temp
        }

        Log.e("Brand" , brand)


        when {
            brand.equals("tecno", true) -> {
                arrayOf(R.drawable.tecno_o)
            }

            brand.equals("oppo", true) -> {
                arrayOf(R.drawable.one_e, R.drawable.two_o, R.drawable.three_e)
            }

            brand.contains("huawei", true) -> {
                arrayOf(R.drawable.honor_one_, R.drawable.honor_two_, R.drawable.honor_three_)
            }

            brand.contains("honor", true) -> {
                arrayOf(R.drawable.honor_one_, R.drawable.honor_two_, R.drawable.honor_three_)
            }

            else -> {
                arrayOf(R.drawable.honor_one_, R.drawable.honor_two_, R.drawable.honor_three_)
            }
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        (container as ViewPager).removeView(`object` as View)
    }

    override fun getCount(): Int {
        return images.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val li = container.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with no parent; addView below attaches it.
        val view = li.inflate(R.layout.tutorial_item, null)
        val imageView: ImageView = view.requireViewById(R.id.image_view)
        imageView.setImageResource(images[position])
        (container as ViewPager).addView(view, 0)
        return view
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }
}
