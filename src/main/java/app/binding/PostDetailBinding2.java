/*
 * Wraps an inflated post-detail layout rooted in a ConstraintLayout and exposes nineteen required
 * children as final fields. These are count and title texts for browses, collects and likes;
 * separator lines beside the browse count, collect count and publish time; a selected and an
 * unselected focus button; a company name; an expandable description inside its own container; a
 * profile photo; a publish time with its title and icon; and a post title. bind looks them up in
 * the same alphabetical order as the fields and throws on the first one missing, so a layout
 * lacking several reports only the earliest.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;
import com.dratato.pd.app.post.ui.common.ExpandTextView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class PostDetailBinding2 implements ViewBinding {

    public final ConstraintLayout rootView;

    public final TextView browseCount;

    /**
     * The parting-line fields are typed as plain View, so any view class with these ids is
     * accepted.
     */
    public final View browseCountPartingLine;

    public final TextView browseTitle;

    public final QMUIRoundButton buttonFocusSelected;

    public final QMUIRoundButton buttonFocusUnselected;

    public final TextView collectCount;

    public final View collectCountPartingLine;

    public final TextView collectTitle;

    public final TextView companyName;

    public final ExpandTextView description;

    public final ConstraintLayout descriptionLayout;

    public final TextView likeCount;

    public final TextView likeTitle;

    public final ImageView profilePhoto;

    public final TextView publishTime;

    public final View publishTimePartingLine;

    public final TextView publishTitle;

    public final ImageView timeIcon;

    public final TextView title;

    /**
     * Parameters follow the field order one for one; several neighbours share a type, such as the
     * TextView pairs, so swapping two arguments compiles but wires the wrong views.
     */
    public PostDetailBinding2(ConstraintLayout rootView, TextView browseCount,
            View browseCountPartingLine, TextView browseTitle,
            QMUIRoundButton buttonFocusSelected,
            QMUIRoundButton buttonFocusUnselected, TextView collectCount,
            View collectCountPartingLine, TextView collectTitle,
            TextView companyName, ExpandTextView description,
            ConstraintLayout descriptionLayout, TextView likeCount,
            TextView likeTitle, ImageView profilePhoto,
            TextView publishTime, View publishTimePartingLine,
            TextView publishTitle, ImageView timeIcon,
            TextView title) {
        this.rootView = rootView;
        this.browseCount = browseCount;
        this.browseCountPartingLine = browseCountPartingLine;
        this.browseTitle = browseTitle;
        this.buttonFocusSelected = buttonFocusSelected;
        this.buttonFocusUnselected = buttonFocusUnselected;
        this.collectCount = collectCount;
        this.collectCountPartingLine = collectCountPartingLine;
        this.collectTitle = collectTitle;
        this.companyName = companyName;
        this.description = description;
        this.descriptionLayout = descriptionLayout;
        this.likeCount = likeCount;
        this.likeTitle = likeTitle;
        this.profilePhoto = profilePhoto;
        this.publishTime = publishTime;
        this.publishTimePartingLine = publishTimePartingLine;
        this.publishTitle = publishTitle;
        this.timeIcon = timeIcon;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * All nineteen lookups run before any binding is built, so a successful call does one
     * descendant search per child, and nothing is kept between calls.
     */
    public static PostDetailBinding2 bind(View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.browse_count;
            TextView browseCount = ViewBindings.findChildViewById(rootView, id);
            if (browseCount == null) {
                break missingId;
            }

            id = R.id.browse_count_parting_line;
            View browseCountPartingLine = ViewBindings.findChildViewById(rootView, id);
            if (browseCountPartingLine == null) {
                break missingId;
            }

            id = R.id.browse_title;
            TextView browseTitle = ViewBindings.findChildViewById(rootView, id);
            if (browseTitle == null) {
                break missingId;
            }

            // Both focus buttons are required, so a layout must include each of them for bind to
            // succeed; a view of a class other than the round-button type under either id throws
            // ClassCastException.
            id = R.id.button_focus_selected;
            QMUIRoundButton buttonFocusSelected = ViewBindings.findChildViewById(rootView, id);
            if (buttonFocusSelected == null) {
                break missingId;
            }

            id = R.id.button_focus_unselected;
            QMUIRoundButton buttonFocusUnselected = ViewBindings.findChildViewById(rootView, id);
            if (buttonFocusUnselected == null) {
                break missingId;
            }

            id = R.id.collect_count;
            TextView collectCount = ViewBindings.findChildViewById(rootView, id);
            if (collectCount == null) {
                break missingId;
            }

            id = R.id.collect_count_parting_line;
            View collectCountPartingLine = ViewBindings.findChildViewById(rootView, id);
            if (collectCountPartingLine == null) {
                break missingId;
            }

            id = R.id.collect_title;
            TextView collectTitle = ViewBindings.findChildViewById(rootView, id);
            if (collectTitle == null) {
                break missingId;
            }

            id = R.id.company_name;
            TextView companyName = ViewBindings.findChildViewById(rootView, id);
            if (companyName == null) {
                break missingId;
            }

            id = R.id.description;
            // description is fetched as the custom expandable text view, while descriptionLayout
            // below is a separate ConstraintLayout; both must exist.
            ExpandTextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.description_layout;
            ConstraintLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
            if (descriptionLayout == null) {
                break missingId;
            }

            id = R.id.like_count;
            TextView likeCount = ViewBindings.findChildViewById(rootView, id);
            if (likeCount == null) {
                break missingId;
            }

            id = R.id.like_title;
            TextView likeTitle = ViewBindings.findChildViewById(rootView, id);
            if (likeTitle == null) {
                break missingId;
            }

            id = R.id.profile_photo;
            ImageView profilePhoto = ViewBindings.findChildViewById(rootView, id);
            if (profilePhoto == null) {
                break missingId;
            }

            id = R.id.publish_time;
            TextView publishTime = ViewBindings.findChildViewById(rootView, id);
            if (publishTime == null) {
                break missingId;
            }

            id = R.id.publish_time_parting_line;
            View publishTimePartingLine = ViewBindings.findChildViewById(rootView, id);
            if (publishTimePartingLine == null) {
                break missingId;
            }

            id = R.id.publish_title;
            TextView publishTitle = ViewBindings.findChildViewById(rootView, id);
            if (publishTitle == null) {
                break missingId;
            }

            id = R.id.time_icon;
            ImageView timeIcon = ViewBindings.findChildViewById(rootView, id);
            if (timeIcon == null) {
                break missingId;
            }

            // Unlike the other eighteen ids, this one is read from the androidx.media R class;
            // findChildViewById compares only the integer value, so it finds whatever child
            // carries that number.
            id = androidx.media.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root cast happens only after all nineteen children are found; a root of another
            // type throws ClassCastException here rather than the missing-view exception.
            return new PostDetailBinding2((ConstraintLayout) rootView, browseCount,
                    browseCountPartingLine, browseTitle, buttonFocusSelected, buttonFocusUnselected,
                    collectCount, collectCountPartingLine, collectTitle, companyName, description,
                    descriptionLayout, likeCount, likeTitle, profilePhoto, publishTime,
                    publishTimePartingLine, publishTitle, timeIcon, title);
        }
        // id still holds the failing lookup: if publishTime is absent it holds R.id.publish_time,
        // and getResourceName renders it as package:id/publish_time for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
