/*
 * Shows one button that pops the parent fragment manager's back stack, returning to the entry
 * beneath this fragment. The binding lives from onCreateView to onDestroyView, and focus goes to
 * the button as soon as the view exists.
 */
package com.zenbezo.cellcomtv.fragments.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zenbezo.cellcomtv.databinding.TvLiteLoginAttemptDialogFragmentBinding

/**
 * Tells a mobile-light user that this account cannot log in on the TV. Its one button goes back to
 * the login screen it replaced.
 */
class TVLiteLoginAttemptDialogFragment : Fragment() {
    companion object {
        val TAG = TVLiteLoginAttemptDialogFragment::class.java.simpleName

        fun newInstance() = TVLiteLoginAttemptDialogFragment()
    }

    private var _binding: TvLiteLoginAttemptDialogFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding
        get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = TvLiteLoginAttemptDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.returnToLoginScreenBtnCtvtv.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        // Focused at once so the remote's select key presses the button without any navigation
        // first.
        binding.returnToLoginScreenBtnCtvtv.requestFocus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the destroyed view is not held while the fragment itself stays on the back
        // stack.
        _binding = null
    }
}
