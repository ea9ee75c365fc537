/*
 * Shows one onboarding page with a single animation view and picks the animation from the
 * "position" argument. onViewCreated loads the animation before onResume plays it. The binding is
 * only assigned in onCreateView, so it must not be read before that call.
 */
package app.vault

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.locker.util.logMessage
import app.ui.binding.OnBoardingBinding
import com.zennolix.applocker.lockapps.password.locker.R

class OnBoardingFragment : Fragment() {

    private var position: Int = 0

    /**
     * Stays set for the fragment's lifetime, so coming back to the page resumes without restarting
     * playback.
     */
    private var animationStarted = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = OnBoardingBinding.inflate(inflater, container, false)
        return binding.root
    }

    lateinit var binding: OnBoardingBinding

    override fun onResume() {
        super.onResume()
        if (!animationStarted) {
            animationStarted = true
            binding.animationView.playAnimation()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Get the position argument
        position = arguments?.getInt("position") ?: 0
        logMessage("onViewCreated: called $position", "OnBoardingFragment")
        // A missing argument gives 0, the first animation; positions above 2 load nothing here.
        when (position) {
            0 -> {
                binding.animationView.setAnimation(R.raw.catch_intruders_h)
            }

            1 -> {
                binding.animationView.setAnimation(R.raw.tutorial_2)
            }

            2 -> {
                binding.animationView.setAnimation(R.raw.tutorial_3)
            }
        }

    }
}
