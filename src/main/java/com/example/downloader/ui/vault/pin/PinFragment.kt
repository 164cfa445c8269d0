/*
 * A PIN keypad screen that unlocks the private videos vault, sets a first PIN with a security
 * question, or replaces an existing PIN. Keypad clicks append digits to pinInput, and every change
 * of that flow is passed to a ViewUpdateTask. validatePassword picks its branch from the nav
 * arguments, the stored "db_pin" value and the flags isNewPinMode, isPinSet and pendingPin.
 * Success either posts an empty "result_request" result and pops the screen, or navigates to the
 * private videos screen. A correct answer in VerifyAnswerBottomSheet sets isPinSet, so the next
 * four digits start a new PIN without the old one.
 */
package com.example.downloader.ui.vault.pin

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.text.Editable
import android.text.TextWatcher
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentResultListener
import androidx.navigation.fragment.findNavController
import com.example.downloader.dialogs.VerifyAnswerBottomSheet
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.example.downloader.ui.activities.MainActivity
import com.evdevio.location.mobile.call.locator.callerid.R
import dagger.hilt.android.AndroidEntryPoint
import com.evdevio.location.mobile.call.locator.callerid.databinding.PinBinding
import app.extensions.StatusPaths
import app.extensions.PrefsStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.ui.updates.ViewUpdateTask
import ui.SystemBars
import app.vault2.ClearPinRunnable
import app.vault2.PinClickListener
import app.vault2.PinFragmentArgs

@AndroidEntryPoint
class PinFragment : Hilt_PinFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; each binding!! below assumes the view
     * exists.
     */
    @JvmField
    var binding: PinBinding? = null
    val navArgs: PinFragmentArgs by navArgs()

    @JvmField
    val pinInput = MutableStateFlow("")
    /**
     * First entry of a new PIN, waiting for its confirmation; an empty string means no first entry
     * yet.
     */
    var pendingPin = ""
    /**
     * Becomes true once the current PIN is confirmed in modify mode, so later entries skip the
     * check and unlock branches of validatePassword.
     */
    var isNewPinMode = false
    var isSecurityStep = false
    /**
     * Spinner position of the chosen question; savePin stores it only when an answer is given.
     */
    var securityQuestionIndex = INITIAL_INT
    /**
     * Counts wrong PINs in the unlock branch only; wrong PINs in modify mode do not add to it.
     */
    var savedCounter = INITIAL_INT
    /**
     * True after the security answer was accepted; like isNewPinMode, it sends entries to the
     * set-new-PIN branches.
     */
    var isPinSet = false
    val pendingTask = ClearPinRunnable(this, 2)
    @JvmField
    val backPressedCallback = object : OnBackPressedCallback(true) {
        // The callback turns itself off before popping, so it no longer intercepts back presses.
        // savePin and validatePassword also call it directly to leave after posting a result.
        override fun handleOnBackPressed() {
            isEnabled = false
            findNavController().popBackStack()
        }
    }

    /**
     * Reads its context from the binding, so calling it after onDestroyView throws.
     */
    fun prefsStore(): PrefsStore =
        PrefsStore.getInstance(binding!!.root.context)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = PinBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? MainActivity)?.restoreSystemBars()
        // Cleared so the view can be released; callbacks that may run later use binding? instead.
        binding = null
    }


    override fun onResume() {
        super.onResume()
        // The view is the owner, so the callback goes with the PIN screen.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        StatusPaths.enabled = false

        Log.i("PinFragment", "showNativeAd: ")
        val mainActivity = activity as? MainActivity
        // The observer is bound to the view lifecycle, and the ad is filled only once the wrapper
        // reports it is loaded.
        mainActivity?.nativeAds?.observe(viewLifecycleOwner) { wrapper ->
            if (wrapper != null && wrapper.isLoaded) {
                binding?.let {
                    wrapper.populate(
                        mainActivity,
                        R.layout.view_ad_native_small,
                        it.adNativePinFrame
                    )
                }
            }
        }

        // These dark bar colours stay while the screen is shown; onDestroyView asks MainActivity
        // to restore the bars.
        activity?.let {
            SystemBars.setStatusBarColor(
                it,
                R.color.private_bg
            )
            SystemBars.setStatusBarLight(
                it,
                false
            )
            SystemBars.setNavigationBarColor(
                it,
                R.color.private_bg
            )
            SystemBars.setNavigationBarLight(
                it,
                false
            )
        }


        /*Result listener*/
        parentFragmentManager.setFragmentResultListener(
            "VerifyAnswerBottomSheet",
            viewLifecycleOwner,
            FragmentResultListener { _, _ ->
                // The right answer lets a new PIN be set without the old one.
                isPinSet = true
                // Clearing pendingPin makes the next four digits count as the first entry of the
                // new PIN.
                pendingPin = ""
                showEnterNewPinPrompt(false)
            }
        )
        binding!!.textViewForgotPin.setOnClickListener {
            VerifyAnswerBottomSheet().show(parentFragmentManager, "VerifyAnswerBottomSheet")
        }
        // Positions 0, 1 and 2 match question1, question2 and question3; this position is the
        // index that gets saved.
        binding!!.spinnerQuestions.adapter = ArrayAdapter(
            requireContext(), android.R.layout.simple_spinner_dropdown_item,
            listOf(getString(R.string.question1), getString(R.string.question2), getString(R.string.question3))
        )
        binding!!.spinnerQuestions.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                securityQuestionIndex = position
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        binding!!.imageViewBack.setOnClickListener(PinClickListener(this, 0))

        binding!!.buttonDone.setOnClickListener(PinClickListener(this, 4))
        binding!!.buttonClear.setOnClickListener(PinClickListener(this, 5))
        binding!!.textView0.setOnClickListener(PinClickListener(this, 3))
        binding!!.textView1.setOnClickListener(PinClickListener(this, 6))
        binding!!.textView2.setOnClickListener(PinClickListener(this, 7))
        binding!!.textView3.setOnClickListener(PinClickListener(this, 8))
        binding!!.textView4.setOnClickListener(PinClickListener(this, 9))
        binding!!.textView5.setOnClickListener(PinClickListener(this, 10))
        binding!!.textView6.setOnClickListener(PinClickListener(this, 11))
        binding!!.textView7.setOnClickListener(PinClickListener(this, 12))
        binding!!.textView8.setOnClickListener(PinClickListener(this, 1))
        binding!!.textView9.setOnClickListener(PinClickListener(this, 2))

        // Runs in the fragment's scope, and every new value is collected, including the reset to
        // an empty string.
        lifecycleScope.launch {
            pinInput.collect(ViewUpdateTask(this@PinFragment, 10))
        }


        binding!!.tvAnswerCounter.text = getString(R.string.answerCounter, 0)

        binding!!.editTextAnswer.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Shows the answer's current length, e.g. typing "abc" shows 3.
                binding?.tvAnswerCounter?.text = getString(R.string.answerCounter, s?.length ?: 0)
            }
        })


        // Modify mode asks for the current PIN first. With a stored PIN the screen unlocks and
        // offers the forgot link. With no stored PIN the layout's own texts stay, and the
        // set-new-PIN flow runs.
        if (navArgs.isModifyPin) {
            binding!!.textViewEnterNewPin.text = getString(R.string.enter_current_pin)
            binding!!.textViewTitle.text = getString(R.string.modify_pin)
        } else {
            if (prefsStore().getString("db_pin") != "") {
                binding!!.textViewEnterNewPin.text = getString(R.string.enter_your_pin)
                binding!!.textViewTitle.text = getString(R.string.private_videos)
                binding!!.textViewForgotPin.visibility = View.VISIBLE
            }
        }

    }

    // The PIN holds at most four digits
    fun appendDigit(digit: Int) {
        // A fifth press on "1234" is ignored.
        if (pinInput.value.length == 4)
            return

        // Digits are appended as text, e.g. "12" plus 3 gives "123".
        pinInput.value += "$digit"


    }


    /**
     * An empty answer skips the question and answer keys, so a changed PIN keeps the question
     * stored earlier.
     */
    fun savePin(answer: String, pin: String) {


        val prefs = prefsStore()

        prefs.putString("db_pin", pin)

        if (answer.isNotEmpty()) {
            prefs.putInt(
                securityQuestionIndex
                ,
                "db_security_question"
            )

            // The answer is stored trimmed and lowercased, e.g. " Rex " becomes "rex".
            prefs.putString(
                "db_security_answer",
                answer.trim().lowercase()
            )


        }
        // The empty result goes through the activity's fragment manager under "result_request",
        // and the screen then pops itself.
        if (navArgs.isWantResult) {
            activity?.supportFragmentManager
                ?.setFragmentResult("result_request", Bundle())
            backPressedCallback.handleOnBackPressed()
        } else {
            findNavController().navigate(R.id.action_pinFragment_to_privateVideosFragment, null)
        }
    }

    fun shakeError() {
        val shake = AnimationUtils.loadAnimation(binding!!.dotsContainer.context, R.anim.shake)
        binding!!.dotsContainer.startAnimation(shake)
    }


    fun showEnterNewPinPrompt(
        animate: Boolean
    ) {
        // With animate the clear runs 500 ms later, the same delay used after a wrong PIN; the
        // prompt text changes at once in both cases.
        Handler(Looper.getMainLooper())
            .postDelayed(
                ClearPinRunnable(this, 2),
                if (animate) 500 else 0
            )
        binding!!.textViewEnterNewPin.text = getString(R.string.enter_new_pin)
    }

    /**
     * Runs when four digits are in: checks the current PIN when modifying, opens the vault on the
     * right PIN, and sets a new PIN by entering it twice, then asks the security question the
     * first time.
     */
    fun validatePassword(enteredPin: String) {
        val binding = binding ?: return
        // A missing PIN is treated as empty, which leads to the set-new-PIN branches.
        val savedPin = prefsStore().getString("db_pin") ?: ""
        // The branch order matters: the modify check must come before unlock, or the current PIN
        // would open the vault instead of starting a change.
        if (navArgs.isModifyPin && !isNewPinMode && !isPinSet) {
            if (enteredPin == savedPin) {
                isNewPinMode = true
                showEnterNewPinPrompt(false)
            } else {
                shakeError()
                // Here a wrong current PIN only shakes and clears; savedCounter is left as it is.
                Handler(Looper.getMainLooper()).postDelayed(ClearPinRunnable(this, 0), 500)
                binding.textViewError.text = getString(R.string.wrong_pin_try_again)
            }
        } else if (savedPin.isNotEmpty() && !isNewPinMode && !isPinSet) {
            if (enteredPin == savedPin) {
                if (navArgs.isWantResult) {
                    activity?.supportFragmentManager?.setFragmentResult("result_request", Bundle())
                    backPressedCallback.handleOnBackPressed()
                } else {
                    findNavController().navigate(R.id.action_pinFragment_to_privateVideosFragment, null)
                }
            } else {
                shakeError()
                // From the third wrong PIN on, the security question is offered.
                savedCounter++
                Handler(Looper.getMainLooper()).postDelayed(ClearPinRunnable(this, 1), 500)
                binding.textViewError.text = getString(R.string.wrong_pin_try_again)
                // Trace: the third wrong PIN raises the counter to 3 and opens the sheet, and
                // every later wrong PIN opens it again.
                if (savedCounter >= 3) {
                    VerifyAnswerBottomSheet().show(parentFragmentManager, "VerifyAnswerBottomSheet")
                }
            }
        } else if (pendingPin == "") {
            // Keeps the first entry and empties the input so the same keypad collects the
            // confirmation.
            pendingPin = enteredPin
            pinInput.value = ""
            binding.textViewError.text = ""
            binding.textViewEnterNewPin.text = getString(R.string.confirm_new_pin)
        } else if (pendingPin == enteredPin) {
            // A PIN that already had a security question keeps it; the first one asks for it.
            if (savedPin.isNotEmpty()) {
                savePin("", enteredPin)
            } else {
                // Both entries matched and no PIN is stored, so the keypad is hidden and the
                // security question form is shown instead.
                isSecurityStep = true
                binding.textViewTitle.setText(R.string.set_security_question)
                binding.pinLayout.visibility = View.GONE
                binding.securityLayout.visibility = View.VISIBLE
                binding.editTextAnswer.requestFocus()
            }
        } else {
            // Trace: 1234 followed by 1243 clears pendingPin, so the user starts again from the
            // first entry.
            pendingPin = ""
            shakeError()
            binding.textViewError.text = getString(R.string.pin_not_matched)
            showEnterNewPinPrompt(true)
        }
    }

    companion object {
        const val INITIAL_INT = 0
    }


}
