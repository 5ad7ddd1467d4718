/*
 * Supplies a ViewPager with three fixed onboarding pages, each holding a Lottie animation, a title
 * and a description. The init block builds the page list once from resources, and the order of the
 * calls sets the page order. instantiateItem inflates a new layout for a position, fills it from
 * that entry and adds it to the pager container. It returns the view itself as the page key, and
 * isViewFromObject and destroyItem rely on that.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.airbnb.lottie.LottieAnimationView
import com.teltario.heartrate.model.OnBoardEntity
import app.resources.LayoutRes
import app.resources.LottieRes
import app.resources.ResourceIds
import app.resources.StringRes

class OnBoardAdapter(mContext: Context) : PagerAdapter() {
    private  val context = mContext
    /**
     * Filled only in init, so getCount stays at three for the life of the adapter.
     */
    private var items: MutableList<OnBoardEntity> = ArrayList()

    init {
        items.add(OnBoardEntity(LottieRes.onboard_animation_first,mContext.getString(StringRes.onboard_title_first), mContext.getString(StringRes.onboard_description_first)))
        items.add(
            OnBoardEntity(
                LottieRes.onboard_animation_second  ,
                mContext.getString(StringRes.onboard_title_second) ,
                mContext.getString(StringRes.onboard_description_second)
            )
        )
        items.add(OnBoardEntity(LottieRes.onboard_animation_third,mContext.getString(StringRes.onboard_title_third), mContext.getString(StringRes.onboard_description_third)))
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        // The cast holds because instantiateItem returns the page view as its key.
        collection.removeView(view as View)
    }

    override fun getCount(): Int = items.size

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false because the page is added to the container below; with true,
        // inflate would return the container instead of the page.
        val layout = inflater.inflate(
                LayoutRes.item_onboard,
                collection,
                false
            )

        val title = layout.findViewById<TextView>(ResourceIds.title_text)
        val description = layout.findViewById<TextView>(ResourceIds.description_text)


        val imageView = layout.findViewById<LottieAnimationView>(ResourceIds.animation_view)
        imageView.visibility = View.VISIBLE
        imageView.setAnimation(items[position].imgRes)
        title.text = items[position].title
        description.text = items[position].description

        // PagerAdapter expects instantiateItem to attach the page to the container itself.
        collection.addView(layout)
        return layout
    }

    /**
     * Comparing by identity works because the key and the page view are the same object.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`
}
