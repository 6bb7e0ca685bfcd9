/*
 * Binds a list of SwitchesEntity rows to RecyclerView items, each showing the row's name and an
 * image chosen from its icon constant and on/off status. Tapping a row goes to an
 * ItemClickListener. The settings button also notifies that listener, then opens a popup menu that
 * leads either to a rename dialog or to a DialogPlus grid of the four icons. Both edits change the
 * entity in mData in place and then persist it through setNamePersistense or setIconPersistense.
 * The listener must be set before the settings button or an icon cell is tapped, because those
 * paths call it without a null check.
 */
package com.example.apple.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.apple.Entities.SwitchesEntity;
import com.example.apple.constants.Constants;
import com.example.apple.models.Icon;
import com.example.apple.smarthome.HomeActivity;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.GridHolder;
import com.zssolutions.zbox.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Row names and icons come straight from mData; edits are written back through HomeActivity's
 * roomVM, or on MainActivity into its preferences.
 */
public class MySwitchAdapter extends RecyclerView.Adapter<MySwitchAdapter.ViewHolder> {
    /**
     * Fixed picker contents: a cell's grid index equals its position in this list (0 default, 1
     * bulb, 2 socket, 3 fan), and setIconPersistense relies on that index.
     */
    private List<Icon> icons = new ArrayList<>();
    private LayoutInflater mInflater;
    private List<SwitchesEntity> mData;
    private AppCompatActivity activity;
    private Animation rotation;
    private ItemClickListener mClickListener;
    /**
     * Static, so it is shared by every adapter instance and holds only the most recently opened
     * icon dialog.
     */
    public static DialogPlus iconsDialog;

    public MySwitchAdapter(AppCompatActivity activity, List<SwitchesEntity> data) {
        this.mInflater = LayoutInflater.from(activity);
        this.mData = data;
        // One Animation instance is shared by every fan row; fillAfter keeps each view at its
        // final transform when a run ends.
        rotation = AnimationUtils.loadAnimation(activity, R.anim.rotate);
        rotation.setFillAfter(true);
        this.activity = activity;

        // The list is built in the constructor, so the picker order is fixed for the adapter's
        // lifetime.
        icons.clear();
        icons.add(new Icon(Constants.DEFAULT_ICON, R.drawable.simple_on));
        icons.add(new Icon(Constants.BULB_ICON, R.drawable.bulb_on));
        icons.add(new Icon(Constants.SOCKET_ICON, R.drawable.socket_off));
        icons.add(new Icon(Constants.FAN_ICON, R.drawable.fan));

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_switch, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        SwitchesEntity curr_card = mData.get(position);
        holder.myTextView.setText(curr_card.getName());

        // Each icon maps to a pair of drawables chosen by isStatus: a true status shows the off
        // image for bulb, socket and default, while a fan spins only when status is false.
        switch (curr_card.getIcon()) {

            case Constants.FAN_ICON:
                if (!curr_card.isStatus()) {
                    holder.image.setImageResource(R.drawable.fan);
                    holder.image.startAnimation(rotation);
                } else {
                    holder.image.setImageResource(R.drawable.fan);
                    // Stops this row only; other fans keep turning with the shared animation.
                    holder.image.clearAnimation();
                }
                break;

            case Constants.BULB_ICON:
                if (curr_card.isStatus())
                    holder.image.setImageResource(R.drawable.bulb_off);
                else
                    holder.image.setImageResource(R.drawable.bulb_on);
                break;

            case Constants.SOCKET_ICON:
                if (curr_card.isStatus())
                    holder.image.setImageResource(R.drawable.socket_off);
                else
                    holder.image.setImageResource(R.drawable.socket_on);
                break;

            case Constants.DEFAULT_ICON:
                if (curr_card.isStatus())
                    holder.image.setImageResource(R.drawable.simple_off);
                else
                    holder.image.setImageResource(R.drawable.simple_on);
                break;

            // Any icon value outside the four constants makes binding throw, so stored icon names
            // must be one of them.
            default:
                throw new IllegalStateException("Unexpected value: " + curr_card.getIcon());
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Closes whichever icon dialog was opened last, from any adapter instance; it does nothing
     * before one has been opened.
     */
    public void dismissIconsDialog() {
        if (iconsDialog != null)
            iconsDialog.dismiss();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView myTextView;
        ImageView image;
        ImageButton setting;
        ProgressBar timer;

        ViewHolder(View itemView) {
            super(itemView);
            myTextView = itemView.findViewById(R.id.text);
            setting = itemView.findViewById(R.id.btnSetting);
            image = itemView.findViewById(R.id.image);
            // The whole row is the click target, so a tap anywhere outside the settings button
            // reaches onClick below.
            itemView.setOnClickListener(this);
            itemView.setLongClickable(true);
            timer=itemView.findViewById(R.id.timer);

            // The listener is told first, and then a popup anchored to the whole row and aligned
            // right offers rename or icon change. Positions are read when a menu item is clicked,
            // so they match the row's current place in the list.
            setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onSettingClick(v, getAdapterPosition());
                    PopupMenu pop = new PopupMenu(setting.getContext(), itemView);
                    pop.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                                       @Override
                                                       public boolean onMenuItemClick(MenuItem item) {
                                                           switch (item.getItemId()) {
                                                               case R.id.mi_name:
                                                                   showEditNameDialog("Change Switch Name", myTextView, getAdapterPosition());
                                                                   return true;
                                                               case R.id.mi_type:
                                                                   // The new dialog replaces the static reference, so
                                                                   // dismissIconsDialog afterwards closes this one.
                                                                   iconsDialog = showIconsDialog(getAdapterPosition());
                                                                   return true;
                                                           }
                                                           return false;
                                                       }
                                                   }
                    );
                    pop.inflate(R.menu.my_menu_item);
                    pop.setGravity(Gravity.RIGHT);
                    pop.show();
                }
            });

        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null)
                mClickListener.onItemClick(view, getAdapterPosition());

        }
    }

    /**
     * Returns the row at an adapter position, with no bounds check beyond the list's own.
     */
    SwitchesEntity getItem(int id) {
        return mData.get(id);
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    /**
     * The host gets row taps, settings taps, and a refreshData request after an icon has been
     * saved.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onSettingClick(View view, int position);

        void refreshData();
    }

    /**
     * The picker is a four-column grid holding all four icons in one row. Example: a 2000 px tall
     * display gives an expanded height of 400 px in the first setExpanded call. Choosing the third
     * cell passes i = 2, which saves SOCKET_ICON. The dialog is not closed here.
     */
    private DialogPlus showIconsDialog(final int pos) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        GridHolder holder = new GridHolder(4);

        SimpleAdapter myAdapter = new SimpleAdapter(activity, icons, new SimpleAdapter.OnItemClick() {
            @Override
            public void onItemClicked(int i) {
                // The choice is persisted before refreshData, so a reload triggered by the
                // listener reads the new icon.
                setIconPersistense(pos, i);
                mClickListener.refreshData();
            }
        });
        DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setAdapter(myAdapter);
        builder.setContentHolder(holder);
        builder.setExpanded(true, (int) (height * 0.2f));
        builder.setHeader(R.layout.simple_dialog_header);
        builder.setFooter(R.layout.simple_dialog_footer);
        builder.setExpanded(true);
        DialogPlus dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * Mutates the row in place, then writes it through HomeActivity's view model. MainActivity
     * keeps its tiles in its preferences instead: the type as the icon's grid position under
     * "SWITCH<pos>", the name under "SWITCH_NAME<pos>".
     */
    private void setIconPersistense(int pos, int type) {
        mData.get(pos).setIcon(icons.get(type).name);
        if (activity instanceof HomeActivity)
            ((HomeActivity) activity).roomVM.updateSwitch(mData.get(pos));
        else
            activity.getPreferences(Context.MODE_PRIVATE).edit().putInt("SWITCH" + pos, type).commit();
    }

    /**
     * Works like setIconPersistense: it mutates the row in mData first and then saves it, so a
     * later rebind shows the new name even before storage is reread.
     */
    private void setNamePersistense(int pos, String name) {
        mData.get(pos).setName(name);
        if (activity instanceof HomeActivity)
            ((HomeActivity) activity).roomVM.updateSwitch(mData.get(pos));
        else
            activity.getPreferences(Context.MODE_PRIVATE).edit().putString(Constants.SWITCH_NAME + pos, name).commit();
    }

    /**
     * The field starts with the row's current name. Cancelable is false, so only the Change or
     * Cancel button closes the dialog.
     */
    void showEditNameDialog(String tittle,TextView textView,int pos) {
        LayoutInflater li = LayoutInflater.from(activity);
        View promptsView = li.inflate(R.layout.dialog_edit_name, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(promptsView);

        TextView title = promptsView.findViewById(R.id.tvDialogName);
        final EditText userInput = promptsView.findViewById(R.id.etName);
        userInput.setText(textView.getText());

        title.setText(tittle);

        builder.setCancelable(false).setPositiveButton("Change", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The visible TextView is updated directly, so the row changes without a rebind.
                // An empty string is stored as entered, with no check.
                textView.setText(userInput.getText().toString());
                setNamePersistense(pos, userInput.getText().toString());
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }
}
