/*
 * Shows a dialog that lists one book's sections, lets the user tick them, keeps a running count
 * and total size, and queues the ticked sections for download. initData reads the book id, wires
 * both buttons and the retry listener, then calls setStaticData. setStaticData loads the sections
 * asynchronously, builds the adapter and installs a selection callback that refreshes the summary
 * line. confrom only queues anything once that adapter exists. It reads the adapter's list, passes
 * the selected sections to BookDownLoadManager, notifies the optional listener and closes.
 */
package com.dorlavio.core.foxitpep.fragment;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlavio.core.foxitpep.PepApp;
import com.dorlavio.core.foxitpep.R;
import com.dorlavio.core.foxitpep.adapter.SectionListDialogAdapter;
import com.dorlavio.core.foxitpep.config.StaticCascadeConfig;
import com.dorlavio.core.foxitpep.db.model.Section;
import com.dorlavio.core.foxitpep.manager.BookDownLoadManager;
import com.dorlavio.core.foxitpep.util.DataUtils;
import com.dorlavio.core.foxitpep.util.NetworkUtils;
import com.dorlavio.core.foxitpep.util.ToastPEP;
import com.dorlavio.core.libbase.PEPBaseDialogFragment;
import com.dorlavio.core.uibase.PEPLoadingView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SectionListDialogFragment extends PEPBaseDialogFragment {
    public PEPLoadingView loadingView;
    public RecyclerView recyclerView;
    public TextView tvConfrom,tvDimiss,tvSelectSize;
    public SectionListDialogAdapter sectionListDialogAdapter;
    /**
     * Called only after sections have been handed to BookDownLoadManager, not when the dialog is
     * dismissed.
     */
    public OnSectionListDownClick onSectionListDownClick;
    public FragmentActivity activity;

    public void setOnSectionListDownClick(OnSectionListDownClick onSectionListDownClick) {
        this.onSectionListDownClick = onSectionListDownClick;
    }

    public interface OnSectionListDownClick{
        void onClick();
    }


    /**
     * Filled from the "bookId" argument in initData and used both to load the section list and to
     * queue the download.
     */
    public  String bookId;

    /**
     * Deletes children depth-first and ignores their results, so the return value only tells
     * whether this file or directory itself was removed; a missing path returns false at once.
     */
    public static boolean delFile(File dir) {
        if (!dir.exists()) {
            return false;
        }
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (File file : files) {
                delFile(file);
            }
        }
        return dir.delete();
    }


    @Override
    public int getAnimateStart() {
        return 3;
    }

    @Override
    public boolean isAnimateTouch() {
        return true;
    }


    @Override
    public int getLayoutId() {
        // The layout depends on PepApp.isPrimaryStudent, so both layouts must provide the view ids
        // looked up in initView.
        if (PepApp.isPrimaryStudent())
        {
            return R.layout.fragment_pupil_section_list;
        }else
        {
            return R.layout.fragment_section_list;
        }
    }

    @Override
    public void initView() {
        loadingView = findViewById(R.id.loading_view);
        recyclerView = findViewById(R.id.recycler_view);
        // Type 1 is set before any data arrives; setStaticData later switches it to 3 on success
        // or 2 on failure.
        loadingView.setLoadingType(1);
        tvDimiss = findViewById(R.id.tv_dismiss);
        tvConfrom = findViewById(R.id.tv_confrom);
        tvSelectSize = findViewById(R.id.tv_select_size);
        PepApp.setPupilThemeText(getContext(), tvConfrom);
        PepApp.setPupilThemeText(getContext(), tvDimiss);

    }


    public  void confrom()
    {
        // The network check runs only when an activity is attached, and a failed check returns
        // without closing so the user can retry.
        if(activity!=null) {
            if (!NetworkUtils.isConnected(activity)) {
                ToastPEP.show("当前网络未连接，请检查网络");
                return;
            }
        }
        // If the section list never loaded, there is no adapter, so nothing is queued and the
        // dialog simply closes.
        if(sectionListDialogAdapter!=null)
        {
            // collect the selected sections from the adapter's data
            List<Section> sectionToDownLoad = new ArrayList<>();
            for(int i=0;i<sectionListDialogAdapter.list.size();i++)
            {
                if(sectionListDialogAdapter.list.get(i).isSelect)
                {
                    sectionToDownLoad.add(sectionListDialogAdapter.list.get(i));
                }
            }
            // With nothing ticked, this returns before close(), so the dialog stays open.
            if(sectionToDownLoad.size()<=0)
            {
                ToastPEP.show("请先选择要下载的章节");
                return;
            }
            ToastPEP.show("加入下载队列");
            BookDownLoadManager.getInstance().downLoadBookSection(bookId,sectionToDownLoad);
            if(onSectionListDownClick!=null)
            {
                onSectionListDownClick.onClick();
            }

        }
        close();
    }

    @Override
    public void initData() {
        // Assumes the fragment was created with an arguments bundle; without one, getArguments()
        // returns null and this line throws.
        bookId = getArguments().getString("bookId");
        activity = getActivity();
        if(activity!=null) {
            // This only warns; loading is still attempted.
            if (!NetworkUtils.isConnected(activity)) {
                ToastPEP.show("当前网络未连接，请检查网络");
            }
        }

        //静态资源请求
        setStaticData();
        tvConfrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrom();
            }
        });

        tvDimiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // Shows zero until the adapter's selection callback first rewrites this text.
        tvSelectSize.setText(Html.fromHtml("已选<font color='#ff0000'> 0 </font>个章节,共计<font color='#333333'> 0.00 </font>MB"));
        // A retry calls setStaticData again, which replaces the layout manager, adapter and
        // callback with new instances.
        loadingView.setOnErrorListener(new PEPLoadingView.OnLoadingErrorListener() {
            @Override
            public void onClick() {
                //重新请求
                setStaticData();
            }
        });

        BookDownLoadManager.getInstance().getChapterList(bookId, new BookDownLoadManager.ChapterListCallBack() {
            @Override
            public void onResult(List<Section> list) {

            }
        });
    }

    public void setStaticData()
    {
      StaticCascadeConfig.getSections(activity, bookId, new StaticCascadeConfig.OnSectionDataListener() {
          @Override
          public void onSucess(List<Section> list) {
              // The callback below reads this same sorted list that the adapter receives, so the
              // adapter's isSelect toggles show up in the count.
              List<Section> sectionToSort = DataUtils.sectionToSort(list);
              loadingView.setLoadingType(3);
              recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
              sectionListDialogAdapter = new SectionListDialogAdapter(sectionToSort,activity);
              recyclerView.setAdapter(sectionListDialogAdapter);
              sectionListDialogAdapter.onItemClick = new SectionListDialogAdapter.OnItemClick() {
                  @Override
                  public void onClick() {
                      // Recomputed from scratch on every click rather than adjusted, so the
                      // figures cannot drift from the list.
                      int selectNum = 0;
                      long selectSize = 0;
                      if(sectionToSort!=null&&sectionToSort.size()>0)
                      {
                          for(int i=0;i<sectionToSort.size();i++)
                          {
                              if(sectionToSort.get(i).isSelect)
                              {
                                  selectNum = selectNum+1;
                                  selectSize = selectSize+sectionToSort.get(i).resSize;
                              }
                          }
                      }
                      String str = "已选<font color='#ff0000'> selectedNum </font>个章节,共计<font color='#333333'> selectedSize </font>MB";
                      str  = str.replace("selectedNum",selectNum+"");
                      // resSize totals are divided by 1048576 (1024 × 1024) to get MB. For
                      // example, three sections of 524288 bytes sum to 1572864 bytes and show as
                      // 1.50. String.format uses the default locale, so the decimal separator can
                      // vary by device.
                      str  = str.replace("selectedSize",String.format("%.2f", ((selectSize)*1d)/1048576));
                      tvSelectSize.setText(Html.fromHtml(str));
                  }
              };
          }

          @Override
          public void onError() {
              // Any adapter from an earlier successful load is left in place; only the loading
              // view changes.
              loadingView.setLoadingType(2);
          }
      });
    }



}
