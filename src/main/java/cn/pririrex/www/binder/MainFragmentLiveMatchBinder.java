/*
 * Builds a single row that summarizes live matches. The row shows a highlighted count of matches
 * in play, a header that opens the live screen, and up to fifteen match slots filled from the
 * recommendation list of the match object given at construction. newViewHolder does most of the
 * work: it inflates slot stubs, writes times, teams, focus titles and logos, and hides slots
 * beyond the list. bindViewHolder then walks the same slots again to start a pulsing icon on
 * matches in play and to make each slot open its match page in the browser web view.
 * getMatchSlotId maps each slot index to its view id.
 */
package cn.pririrex.www.binder;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.activities.MatchLiveActivity;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.CompetitionInfo;
import cn.pririrex.www.utils.Common;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

public class MainFragmentLiveMatchBinder extends DataBinder<UltimateRecyclerviewViewHolder> {


    /**
     * Read in both newViewHolder and bindViewHolder. The two must see the same recommendation
     * list, because binding assumes a slot was already filled for each index.
     */
    protected CompetitionInfo.Match match;

    public MainFragmentLiveMatchBinder(UltimateDifferentViewTypeAdapter dataBindAdapter,
                                       CompetitionInfo.Match match) {
        super(dataBindAdapter);
        this.match = match;
    }

    @Override
    public UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_match_layout, parent, false);
        RecyclerViewBaseAdapter.ViewHolder holder = new RecyclerViewBaseAdapter.ViewHolder(view);

        final AQuery aq = new AQuery(holder.itemView);

        // Adding "" turns the count into text, so the length of that text sets where the highlight
        // ends.
        final String matchText = match.getLiveCount() + "";
        String liveText = "共 " + matchText + "场 正在比赛";
        SpannableString spannable = new SpannableString(liveText);
        // Highlight the live match count
        spannable.setSpan(new ForegroundColorSpan(aq.getContext().getResources().getColor(R.color.NewRedTheme)), 1, matchText.length() + 4 - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        aq.id(R.id.live_title2).text(spannable);

        // With no recommendations the whole header is hidden, but its click handler below is still
        // attached.
        if (match.getRecommend() == null || match.getRecommend().size() <= 0)
            aq.id(R.id.match_title_root).visibility(View.GONE);

        aq.id(R.id.match_title_root).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(new Intent(v.getContext(), MatchLiveActivity.class));
            }
        });


        int idx = 0;
        // Only 15 slots exist, and getMatchSlotId maps only indexes 0 to 14, so later
        // recommendations are not shown. A null list fills no slot.
        for (; match.getRecommend() != null && idx < match.getRecommend().size() && idx < 15; idx++) {

            View v = aq.id(getMatchSlotId(idx)).getView();
            CompetitionInfo.Match.Recommend matchInfo = match.getRecommend().get(idx);


            // A slot still held as a ViewStub is inflated, which replaces the stub in the
            // hierarchy; a slot that is already a real view is simply shown.
            if (v instanceof ViewStub) {
                v = ((ViewStub) v).inflate();
            } else {
                v.setVisibility(View.VISIBLE);
            }

            AQuery matchAquery = new AQuery(v);

            // The time text must have at least 16 characters, since characters 5 through 15 are
            // kept; shorter text throws StringIndexOutOfBoundsException, and a null time leaves
            // the date empty.
            String date = "";
            if (matchInfo.getMatchTime() != null)
                date = matchInfo.getMatchTime().substring(5, 16);
            matchAquery.id(R.id.comp_time).text(matchInfo.getDisplayIssue() + "  " + matchInfo.getLeague() + "  " + date);

            // The focus text and view_3 are shown only for a non-empty title; a null or empty
            // title hides both.
            if (matchInfo.getTitle() != null) {
                if (matchInfo.getTitle().length() > 0) {
                    matchAquery.id(R.id.focus).visibility(View.VISIBLE).text(matchInfo.getTitle());

                    matchAquery.id(R.id.view_3).visibility(View.VISIBLE);
                } else {
                    matchAquery.id(R.id.focus).visibility(View.GONE);

                    matchAquery.id(R.id.view_3).visibility(View.GONE);
                }
            } else {
                matchAquery.id(R.id.focus).visibility(View.GONE);
                matchAquery.id(R.id.view_3).visibility(View.GONE);
            }

            String guestLogoUrl = Common.AnalyseImageURL(matchInfo.getGuestLogo());
            String homeLogoUrl = Common.AnalyseImageURL(matchInfo.getHomeLogo());

            // Logos load only when both addresses are non-null; if either is missing, both sides
            // get their placeholder images.
            if (guestLogoUrl != null && homeLogoUrl != null) {
                Glide.with(aq.getContext())
                        .load(guestLogoUrl)
                        .placeholder(R.drawable.soccer_away_club_placeholder)
                        .into(matchAquery.id(R.id.vc_icon).getImageView());
                Glide.with(aq.getContext())
                        .load(homeLogoUrl)
                        .placeholder(R.drawable.soccer_home_club_placeholder)
                        .into(matchAquery.id(R.id.hc_icon).getImageView());
            } else {
                matchAquery.id(R.id.vc_icon).image(R.drawable.soccer_away_club_placeholder);
                matchAquery.id(R.id.hc_icon).image(R.drawable.soccer_home_club_placeholder);
            }


            matchAquery.id(R.id.vc_name).text(matchInfo.getGuest());
            matchAquery.id(R.id.hc_name).text(matchInfo.getHome());
        }

        // Hide the remaining slots that were inflated before
        for (; idx < 15; idx++) {
            View v = aq.id(getMatchSlotId(idx)).getView();
            // Stubs that were never inflated are left alone, since a ViewStub draws nothing.
            if (!(v instanceof ViewStub)) {
                v.setVisibility(View.GONE);
            }
        }

        return holder;
    }

    @Override
    public void bindViewHolder(UltimateRecyclerviewViewHolder holder, final int position) {
        final AQuery aq = new AQuery(holder.itemView);

        // Uses the same bounds and the same cap of 15 as newViewHolder, so with an unchanged list
        // it only touches slots that newViewHolder filled.
        for (int idx = 0; match.getRecommend() != null && idx < match.getRecommend().size() && idx < 15; idx++) {
            View v = aq.id(getMatchSlotId(idx)).getView();
            CompetitionInfo.Match.Recommend matchInfo = match.getRecommend().get(idx);

            AQuery matchAquery = new AQuery(v);

            String finalUrl;

            // Only live matches get the icon shown and the "#live" fragment added to the match
            // page address; otherwise the address is the same without it.
            if (matchInfo.isLive()) {
                matchAquery.id(R.id.live_icon).visibility(View.VISIBLE);
                // Pulse the live icon by alternating fade in and fade out
                final ImageView imageView = matchAquery.id(R.id.live_icon).getImageView();
                // The two animations start each other from onAnimationEnd, fading between half and
                // full opacity over one second each way. The pulse therefore repeats until the
                // view's animation is replaced or cleared.
                final Animation animationIn = new AlphaAnimation(0.5f, 1.0f);
                animationIn.setDuration(1000);
                final Animation animationOut = new AlphaAnimation(1.0f, 0.5f);
                animationOut.setDuration(1000);

                animationIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        imageView.startAnimation(animationOut);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                animationOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        imageView.startAnimation(animationIn);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                imageView.startAnimation(animationIn);
                finalUrl = "http://lottery.example/jczq/single/" + matchInfo.getIssue()
                        + "?fr=android&in=sporttery_focusMatch#live";
            }else{
                finalUrl = "http://lottery.example/jczq/single/" + matchInfo.getIssue()
                        + "?fr=android&in=sporttery_focusMatch";
            }

            // The whole slot view becomes the click target. finalUrl is assigned exactly once in
            // either branch, so the listener can capture it.
            matchAquery.id(v).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    aq.getContext().startActivity(new Intent(aq.getContext(), BrowserWebviewActivity.class)
                            .putExtra("webview_params", finalUrl));
                }
            });
        }
    }

    /**
     * Maps slot indexes 0 to 14 to the layout's fifteen slot ids; any other index returns 0, which
     * both loops avoid by stopping at 15.
     */
    public int getMatchSlotId(int idx) {
        switch (idx) {
            case 0:
                return R.id.match_one;
            case 1:
                return R.id.match_two;
            case 2:
                return R.id.match_three;
            case 3:
                return R.id.match_four;
            case 4:
                return R.id.match_five;
            case 5:
                return R.id.match_six;
            case 6:
                return R.id.match_seven;
            case 7:
                return R.id.match_eight;
            case 8:
                return R.id.match_nine;
            case 9:
                return R.id.match_ten;
            case 10:
                return R.id.match_eleven;
            case 11:
                return R.id.match_twelve;
            case 12:
                return R.id.match_thirteen;
            case 13:
                return R.id.match_fourteen;
            case 14:
                return R.id.match_fifteen;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // Always a single row, however many matches there are.
        return 1;
    }

}
