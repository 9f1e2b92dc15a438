/*
 * Shows each LoginProduct as a row with its userName and a button. onBindViewHolder passes the
 * item at that position and the shared listener to the holder, and a button press sends that row's
 * LoginProduct to the listener.
 */
package com.zenbezo.cellcomtv.kaltura.screens.otp.otp_fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.cellcomtv.databinding.OtpChooseEmailItemBinding
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.LoginProduct

/**
 * userList is read by position on each bind, and its size sets the row count. No notify call is
 * made here, so later changes to the list are not reported to the RecyclerView.
 */
class OTPChooseEmailAdapter(private val userList: List<LoginProduct>,val listener: ChooseEmailListener)
    : RecyclerView.Adapter<OTPChooseEmailAdapter.EmailViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmailViewHolder {
        val itemBinding = OtpChooseEmailItemBinding.inflate(LayoutInflater.from(parent.context),
            parent, false)
        return EmailViewHolder(itemBinding)
    }

    override fun getItemCount(): Int = userList.size

    override fun onBindViewHolder(holder: EmailViewHolder, position: Int) {
        holder.bind(userList[position],listener)
    }

    class EmailViewHolder(private val itemBinding: OtpChooseEmailItemBinding) : RecyclerView.ViewHolder(itemBinding.root){

        fun bind(userDetail: LoginProduct,listener: ChooseEmailListener){
            itemBinding.otpEmail.setText(userDetail.userName)
            // The click listener is replaced on every bind, so a recycled row reports the item it
            // now shows.
            itemBinding.otpChooseEmailBtn.setOnClickListener {
                listener.onEmailSelected(userDetail)
            }
        }
    }

    interface ChooseEmailListener{
        fun onEmailSelected(userSelected:LoginProduct)
    }
}
