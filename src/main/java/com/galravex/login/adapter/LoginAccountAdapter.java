/*
 * Shows saved password-login accounts in a RecyclerView, one row per entity, each with a clear
 * icon and a tappable account label. The adapter works on the very list passed to its constructor,
 * so deletions made here also change the caller's list. Row taps and successful deletions are
 * reported through an optional OnClickListener set after construction. setCurAccount marks the
 * matching row as selected the next time rows are bound.
 */
package com.galravex.login.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galravex.lib.util.ProxyUtils;
import com.galravex.login.db.DBManager;
import com.galravex.login.db.entity.PasswordLoginAccountEntity;

import java.util.List;

public class LoginAccountAdapter extends RecyclerView.Adapter<LoginAccountAdapter.LoginAccountViewHolder> {

    /**
     * Held by reference from the constructor; deleteLoginAccount removes entries from it in place.
     */
    private final List<PasswordLoginAccountEntity> mLoginAccountList;
    /**
     * Account to highlight; when null or empty, onBindViewHolder leaves each row's selected state
     * untouched.
     */
    private String mCurAccount;

    private Context mContext;

    public LoginAccountAdapter(List<PasswordLoginAccountEntity> loginAccountList, Context context) {
        mLoginAccountList = loginAccountList;
        mContext = context;
    }

    @Override
    public LoginAccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ProxyUtils.getLayout(parent.getContext() ,"item_psw_login_account"), parent, false);
        return new LoginAccountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LoginAccountViewHolder holder, int position) {
        String account = mLoginAccountList.get(position).getAccount();
        holder.loginAccount.setText(account);
        if (!TextUtils.isEmpty(mCurAccount)) {
            holder.loginAccount.setSelected(mCurAccount.equals(account));
        }
        // The position is read when the icon is tapped, not at bind time, so it matches the row
        // after earlier removals.
        holder.clear.setOnClickListener(v -> deleteLoginAccount(account, holder.getAdapterPosition()));
        holder.loginAccount.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                // Both values are looked up again by the current adapter position, so a row
                // rebound after a deletion reports its own account.
                mOnClickListener.onItemClick(mLoginAccountList.get(holder.getAdapterPosition()).getAccount(),
                        mLoginAccountList.get(holder.getAdapterPosition()).getPassword());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLoginAccountList.size();
    }

    class LoginAccountViewHolder extends RecyclerView.ViewHolder {
        TextView loginAccount;
        ImageView clear;

        public LoginAccountViewHolder(View itemView) {
            super(itemView);
            loginAccount = itemView.findViewById(ProxyUtils.getControl(itemView.getContext(),"tv_psw_login_account"));
            clear = itemView.findViewById(ProxyUtils.getControl(itemView.getContext(),"iv_psw_login_clear"));
        }
    }

    /**
     * Removes the row only if the database reports at least one deleted record; for example,
     * deleteOne returning 0 leaves the list and UI unchanged.
     */
    private void deleteLoginAccount(String account, int position) {
        //数据库
        int i = DBManager.getInstance(mContext).passwordLoginAccountDao().deleteOne(account);
        if (i > 0) {
            //移除数据并刷新
            mLoginAccountList.remove(position);
            // A full refresh follows the removal, then the listener gets the remaining count, e.g.
            // 2 after deleting one of three accounts.
            notifyDataSetChanged();
            if (mOnClickListener != null) {
                mOnClickListener.onDeleteAccount(mLoginAccountList.size());
            }
        }
    }

    public void setCurAccount(String curAccount) {
        mCurAccount = curAccount;
    }

    public interface OnClickListener {
        void onDeleteAccount(int leftAccountCount);

        void onItemClick(String account, String password);

    }

    private OnClickListener mOnClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

}
