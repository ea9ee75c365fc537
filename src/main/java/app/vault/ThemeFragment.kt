/*
 * Shows a grid of lock-screen themes for one category, taken from the "category" argument and the
 * THEME_LOCK preference in onViewCreated. The first onResume picks the data: fixed name lists for
 * built-in categories, or images loaded on the IO dispatcher for "Custom" and "Downloaded". The
 * shared activity-scoped StringListViewModel feeds results back through observers. Picked images
 * go to ApplyThemeActivity, and onActivityResult handles what it returns: it saves the image,
 * inserts a downloaded theme, or rereads the lock theme.
 */
package app.vault

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import ads.AdsUtils
import app.listeners.FragmentClickListener
import app.locker.util.PrefsHelper
import app.locker.util.logMessage
import app.ui.adapters.ThemeAdapter
import app.ui.adapters.ThemeSelectionAdapter
import app.ui.binding.ScreenListBinding
import app.pelletro.StringListViewModel
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ApplyThemeActivity
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ThemeFragment : Fragment() {

    lateinit var binding: ScreenListBinding
    var themeAdapter: ThemeAdapter? = null
    var customAdapter: ThemeSelectionAdapter? = null
    /**
     * Set on the first onResume and never cleared here, so observers and loaders are registered
     * only once per fragment instance, even though onResume runs many times.
     */
    var dataLoaded = false

    val viewModel: StringListViewModel by activityViewModels()

    var category = ""
    var selectedTheme = ""
    var lockTheme = ""

    /**
     * Each list holds the item names handed to themeAdapter.updateItems when its category matches
     * in onResume.
     */
    val trendingIcons =
        arrayListOf(
            "ic_Trending_1", "ic_Trending_2", "ic_Trending_3", "ic_Trending_4", "ic_Trending_5",
            "ic_Trending_6", "ic_Trending_7", "ic_Trending_8", "ic_Trending_9",
            "ic_Trending_10"
        )
    val emojiIcons =
        arrayListOf(
            "ic_emoji_1", "ic_emoji_2", "ic_emoji_3", "ic_emoji_4", "ic_emoji_5",
            "ic_emoji_6", "ic_emoji_7", "ic_emoji_8", "ic_emoji_9", "ic_emoji_10"
        )
    val gradientIcons =
        arrayListOf(
            "ic_gradient_1", "ic_gradient_2", "ic_gradient_3", "ic_gradient_4", "ic_gradient_5",
            "ic_gradient_6", "ic_gradient_7", "ic_gradient_8", "ic_gradient_9", "ic_gradient_10"
        )
    val animeIcons =
        arrayListOf(
            "ic_anime_1", "ic_anime_2", "ic_anime_3", "ic_anime_4", "ic_anime_5",
            "ic_anime_6", "ic_anime_7", "ic_anime_8", "ic_anime_9", "ic_anime_10"
        )
    val liveWallpapers =
        arrayListOf(
            "live_1", "live_2", "live_3", "live_4", "live_5", "live_6",
            "live_7", "live_8", "live_9", "live_10"
        )
    val animalIcons =
        arrayListOf(
            "ic_animal_1", "ic_animal_2", "ic_animal_3", "ic_animal_4", "ic_animal_5",
            "ic_animal_6", "ic_animal_7", "ic_animal_8", "ic_animal_9",
            "ic_animal_10"
        )
    /**
     * Used only by "Custom", whose secondary grid has 6 columns, so these 30 entries fill 5 rows
     * of six, one row per colour group.
     */
    val colorThemes = arrayListOf(
        "orange_0", "orange_1", "orange_2", "orange_3", "orange_4", "orange_5",
        "yellow_1", "yellow_2", "yellow_3", "yellow_4", "yellow_5", "yellow_6",
        "purple_1", "purple_2", "purple_3", "purple_4", "purple_5", "purple_6",
        "blue_1", "blue_2", "blue_3", "blue_4", "blue_5", "blue_6",
        "green_1", "green_2", "green_3", "green_4", "green_5", "green_6"
    )

    companion object {
        const val DEFAULT_INDEX = 0
    }

    // ---------- Lifecycle & UI ----------

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = ScreenListBinding.inflate(inflater, container, false)
        activity?.let { activity ->
            AdsUtils.logFirebaseEvent(activity, "app_category_fragment_opened")
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument becomes "", which onResume treats as no category, so nothing is
        // loaded into the grid.
        category = arguments?.getString("category").orEmpty()
        // activity!! throws if the fragment is not attached; the stored lock theme is passed to
        // both adapters.
        lockTheme = PrefsHelper.getInstance(activity!!).getString("THEME_LOCK", "").toString()

        logMessage("onViewCreated : $category", "ThemeFragment")

        // Only "Custom" gets a second list, a 3-column ThemeSelectionAdapter in primaryList; other
        // categories leave primaryList without an adapter.
        if (category == "Custom") {
            customAdapter = ThemeSelectionAdapter(ArrayList(), lockTheme, ThemeItemClickHandler(this))
            binding.primaryList.layoutManager =
                GridLayoutManager(activity, 3)
            binding.primaryList.adapter = customAdapter
        }

        // Main themes grid
        themeAdapter = ThemeAdapter(ArrayList(), "", category == "Custom", lockTheme, ThemeItemClickLambda(this))

        // Six columns for "Custom", because its secondary grid shows the colour swatches; three
        // for every other category.
        binding.secondaryList.layoutManager = GridLayoutManager(
            activity,
            if (category == "Custom") 6 else 3
        )
        binding.secondaryList.adapter = themeAdapter
    }

    override fun onResume() {
        super.onResume()
        if (dataLoaded) return
        dataLoaded = true

        // The queryState observer is registered even when category is empty, so query changes from
        // onActivityResult still reach ThemeObserver.
        viewModel.queryState.observe(viewLifecycleOwner, ThemeObserver(this))

        if (category.isNotEmpty()) {
            // Matching is case-sensitive and uses the exact strings below, such as lowercase
            // "gradients" and "live"; any other value leaves the grid empty.
            when (category) {
                "Custom" -> {
                    // Custom images load off the main thread into their own list, and the
                    // visibility callback is handed to the loader; the colour swatches are shown
                    // at once without waiting.
                    val updateListVisibility = VaultListVisibilityLambda(this)
                    val customImages: ArrayList<String> = ArrayList()
                    lifecycleScope.launch(Dispatchers.IO) {
                        CustomImagesLoader(this@ThemeFragment, customImages, updateListVisibility).load()
                    }
                    binding.banner.visibility = View.VISIBLE
                    // The banner is shown only for "Custom", and its clicks go through
                    // FragmentClickListener with action code 5.
                    binding.banner.setOnClickListener(FragmentClickListener(this, 5))
                    themeAdapter?.updateItems(colorThemes)
                }

                "Downloaded" -> {
                    // The downloaded list reaches the adapter only through this itemsState
                    // observer, which is registered before the loader starts filling images on the
                    // IO dispatcher.
                    viewModel.itemsState.observe(viewLifecycleOwner, VaultAdapterUpdateLambda(this))
                    val updateList = ThemeListUpdater(this)
                    val images: ArrayList<String> = ArrayList()
                    lifecycleScope.launch(Dispatchers.IO) {
                        AppDirectoryMediaLoader(this@ThemeFragment, images, updateList).load()
                    }
                }

                "Trending" -> themeAdapter?.updateItems(trendingIcons)
                "Emojis" -> themeAdapter?.updateItems(emojiIcons)
                "gradients" -> themeAdapter?.updateItems(gradientIcons)
                "Anime" -> themeAdapter?.updateItems(animeIcons)
                "Animals" -> themeAdapter?.updateItems(animalIcons)
                "live" -> themeAdapter?.updateItems(liveWallpapers)
            }
        }
    }

    // ---------- Activity Result / Intent ----------

    val imaging = 62347
    /**
     * The two request codes tell the results apart: imaging for an image pick, theme for the
     * ApplyThemeActivity launched below.
     */
    val theme = 2345

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled pick or a null URI does nothing; otherwise the header views are hidden and
        // the URI is forwarded as a string.
        if (requestCode == imaging) {
            if (resultCode == Activity.RESULT_OK) {
                val pickedUri = data?.data
                if (pickedUri != null) {
                    binding.container.visibility = View.VISIBLE
                    try {
                        binding.overlay.visibility = View.VISIBLE
                        binding.container.visibility = View.GONE
                        binding.subtitle.visibility = View.GONE
                        binding.title.visibility = View.GONE
                        binding.icon.visibility = View.GONE

                        val intent = Intent(activity, ApplyThemeActivity::class.java)
                        intent.putExtra("SELECTED_THEME", "apply_theme")
                        intent.putExtra("THEME_CATEGORY", category)
                        intent.putExtra("PICKED_IMAGE", pickedUri.toString())
                        // Launched with the theme code, so its answer comes back to the else-if
                        // branch of this method.
                        startActivityForResult(intent, theme)
                        binding.primaryList.visibility = View.VISIBLE
                    } catch (e: FileNotFoundException) {
                        logMessage("onActivityResult: $e", "TAG")
                        binding.container.visibility = View.GONE
                        Toast.makeText(
                            activity,
                            getString(R.string.file_path_not_found),
                            Toast.LENGTH_SHORT
                        ).show()
                    } catch (e: Exception) {
                        logMessage("onActivityResult: $e", "TAG")
                        binding.container.visibility = View.GONE
                        Toast.makeText(
                            activity,
                            getString(R.string.something_went_wrong),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        } else if (requestCode == theme && resultCode == Activity.RESULT_OK) {
            // When the result carries "apply_theme", the image at "image_uri" is saved on the IO
            // dispatcher, and the container stays visible while that runs.
            data?.getStringExtra("apply_theme")?.let {
                val imageUri = data?.getStringExtra("image_uri")
                val uri = Uri.parse(imageUri)
                binding.container.visibility = View.VISIBLE
                lifecycleScope.launch(Dispatchers.IO) {
                    saveThemeImage(uri)
                }
            } ?: run {
                // A downloaded theme goes right after the first entry of the list
                val downloadedTheme = data?.getStringExtra("downloaded_theme")
                // Inserting at index 1 needs the list to hold at least one entry; for example, [a,
                // b] becomes [a, new, b].
                if (downloadedTheme != null) {
                    val downloadedThemes = viewModel.itemsState.value
                    downloadedThemes?.add(1, downloadedTheme)
                    if (downloadedThemes != null) {
                        // The changed list is written back to viewModel.items so that observers
                        // receive the new value.
                        viewModel.items.value = downloadedThemes
                    }
                }

                // Reload the lock theme and refresh the view
                lockTheme = PrefsHelper.getInstance(activity!!).getString("THEME_LOCK", "")
                    .toString()
                // Setting query to the refreshed lock theme passes it through the view model, so
                // the grid can reflect a theme applied in ApplyThemeActivity.
                viewModel.query.value = lockTheme
            }
        }
    }
}
