/*
 * Base for paged ranking charts shown in an UltimateRecyclerView, driven by a
 * RecyclerViewLoadingManager that calls back into this class. getFirstPageData and getNextPageData
 * request the URL a subclass builds from pageIndex and the ranking flag. jsonToList parses each
 * response into the shared info field, and needLoadMore compares info's current page with its
 * total. Subclasses override init, call super first, then trigger the first load either directly
 * or by checking a radio button that reaches radioListenerHandler.
 */
package cn.pririrex.www.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewStub;
import android.widget.RadioGroup;

import cn.pririrex.www.adapters.ChartsAdapter;
import cn.pririrex.www.entities.ChartsInfo;
import cn.pririrex.www.manager.RecyclerViewLoadingManager;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.List;

public abstract class ChartsBaseActivity extends BaseActivity implements RecyclerViewLoadingManager.RecyclerViewLoadingInterface {
    protected UltimateRecyclerView mUltimateRecyclerView;
    protected RecyclerViewLoadingManager mLoadingManager;
    /**
     * Page number read by the subclasses' getUrl, so it must be set before getUrl is called.
     */
    protected int pageIndex;
    /**
     * Chart from the most recent response; next-page numbering and the load-more check both read
     * it.
     */
    protected ChartsInfo info;


    /**
     * False until needLoadMore is first asked, at a point when info may not be filled yet.
     */
    private boolean hasLoaded;
    /**
     * Set by radioListenerHandler; stays false until a radio button is checked.
     */
    private boolean isJhChart;
    public enum ChartType {
        LOTTERY, SPORTTERY,NODATA;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charts_list_layout);
        // Called after setContentView, since init looks up the recycler view in that layout.
        init();
    }

    public void init() {
        getSupportActionBar().setTitle(getActionBarTitle());
        mUltimateRecyclerView = (UltimateRecyclerView) findViewById(R.id.RecyclerView);
        mLoadingManager = new RecyclerViewLoadingManager(this, mUltimateRecyclerView, this);
        pageIndex = 1;
    }


    protected abstract String getActionBarTitle();

    protected abstract String getUrl(boolean isJhChart);


    @Override
    public void getFirstPageData(boolean needProgress) {
        // Reset before building the URL, because getUrl reads pageIndex.
        pageIndex = 1;
        String url = getUrl(isJhChart);
        // The dialog can be cancelled with back but not by touching outside, and mAq shows it for
        // the duration of the request.
        ProgressDialog dialog = ProgressDialog.show(this, "", getString(R.string.HoldOn));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        mAq.progress(dialog);
        mAq.ajax(url, String.class, mLoadingManager.getDataCallBackHandler(RecyclerViewLoadingManager.GET_FIRST_PAGE));
    }

    @Override
    public void getNextPageData(int currentPagePosition, int currentInPagePosition) {
        // If the last response reported page 2, this requests page 3.
        pageIndex = info.getCurrentPage() + 1;
        String url = getUrl(isJhChart);
        mAq.ajax(url, String.class, mLoadingManager.getDataCallBackHandler(RecyclerViewLoadingManager.GET_NEXT_PAGE));
    }

    @Override
    public boolean needLoadMore() {
        // The first call answers true without reading info. Later calls stop once the current page
        // reaches the total, so page 3 of 3 gives false.
        if (hasLoaded) {
            if (info.getCurrentPage() >= info.getTotalPageCount()) {
                return false;
            } else {
                return true;
            }
        } else {
            hasLoaded = true;
            return true;
        }
    }

    @Override
    public void showFirstPageNoDataView() {

    }

    @Override
    public List jsonToList(String json, int action) {
        Gson gson = new Gson();
        info = gson.fromJson(json, ChartsInfo.class);
        // Each unit is tagged with the chart type that getInfoType derives from the URL.
        for(ChartsInfo.ChartsUnit unit:info.getList()){
            unit.setInfoType(getInfoType());
        }
        return info.getList();
    }

    @Override
    public int getFirstPageDataSize() {
        // A response without a list counts as zero items.
        return info.getList()!=null?info.getList().size():0;
    }

    @Override
    public void onNextPageDataLoaded(List list) {
        // Next pages are appended to the adapter already attached, which must be a ChartsAdapter.
        ChartsAdapter adapter = (ChartsAdapter) mUltimateRecyclerView.getAdapter();
        adapter.addItem(list);
    }


    protected void radioListenerHandler(int i) {
        switch (i) {
            case R.id.radioGroupOne:
                isJhChart = true;
                // The selected button gets white text and the other black text, then the first
                // page of the chosen ranking is loaded.
                mAq.id(R.id.radioGroupOne).textColor(getResources().getColor(R.color.White));
                mAq.id(R.id.radioGroupTwo).textColor(getResources().getColor(R.color.textBlack));
                getFirstPageData(false);
                break;
            case R.id.radioGroupTwo:
                isJhChart = false;
                mAq.id(R.id.radioGroupOne).textColor(getResources().getColor(R.color.textBlack));
                mAq.id(R.id.radioGroupTwo).textColor(getResources().getColor(R.color.White));
                getFirstPageData(false);
                break;
        }
    }


    protected void initRadioGroup() {
        // The radioGroup view is a ViewStub whose inflated root is the RadioGroup; a ViewStub can
        // be inflated only once, so this must be called at most once.
        RadioGroup radioGroup = (RadioGroup) ((ViewStub) mAq.id(R.id.radioGroup).getView()).inflate();
        AQuery aq = new AQuery(radioGroup);
        setRadio(radioGroup, aq);
    }

    protected void setRadio(RadioGroup radioGroup,AQuery aq){
        // Labels are set through the activity-wide mAq, and subclasses call this before adding
        // their listener.
        mAq.id(R.id.radioGroupOne).text("推号排行榜");
        mAq.id(R.id.radioGroupTwo).text("杀号排行榜");
    }
    public Enum getInfoType(){
        // getUrl(false) is used only to read the path: a sport path gives SPORTTERY, a digit path
        // gives LOTTERY, and anything else gives null.
        if(getUrl(false).contains("sport")){
            return ChartType.SPORTTERY;
        }else if(getUrl(false).contains("digit")){
            return ChartType.LOTTERY;
        }else{
            return null;
        }
    }




    @Override
    public RecyclerView getRecyclerView() {
        return mUltimateRecyclerView.mRecyclerView;
    }
}
