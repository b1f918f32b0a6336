/*
 * Adapts a list of projects to a list widget, one row per project. Each row shows the project
 * name, its start and end times, its area joined to its address, up to five pictures loaded
 * through Picasso, and an optional manage label. Data enters through addProjects, which appends,
 * or setProjects, which replaces, and both trigger a redraw. getView recycles rows by keeping a
 * ViewHolder in each row's tag. Because the holder stores the position it was last bound to, its
 * manage click opens ProjectManageActivity for the project currently shown in that row.
 */
package com.norretor.gardenbee.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.entity.project.Project;
import com.norretor.gardenbee.ui.activity.ProjectManageActivity;
import com.norretor.gardenbee.utils.ListUtils;
import com.norretor.gardenbee.widget.RoundImageView;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProjectAdapter extends BaseAdapter{

    private Context context;

    private LayoutInflater inflater;

    /**
     * Initialised here and only cleared or appended to, so it stays non-null for every method
     * below.
     */
    private List<Project> projects = new ArrayList<>();

    /**
     * Fixed in the constructor, so every row gets the same manage-label visibility.
     */
    private boolean showManage;   // Whether to display the management tags

    public ProjectAdapter(Context context,boolean showManage){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.showManage = showManage;
    }
    /**
     * A null argument is ignored with no notification. Otherwise the items go after the existing
     * ones in the given order, and the list is told to redraw.
     */
    public void addProjects(ArrayList<Project> data){
        if(data!=null) {
            projects.addAll(data);
            Log.d("TAG", "data.size: "+data.size());
            notifyDataSetChanged();
        }
    }

    /**
     * Clears before adding, so a null argument leaves the list empty and a change notification is
     * still sent.
     */
    public void setProjects(ArrayList<Project> data){
        projects.clear();
        addProjects(data);
        if(data==null) {
            notifyDataSetChanged();
        }
    }
    /**
     * An empty list comes back as null, so callers must null-check. A non-empty result is the
     * adapter's own list, so a caller's edits change the rows without any redraw notification.
     */
    public List<Project> getProjects(){
        return ListUtils.isEmpty(projects)?null:projects;
    }

    @Override
    public int getCount() {
        return projects == null?0:projects.size();
    }

    @Override
    public Object getItem(int i) {
        return projects.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the row position, so ids refer to different projects after setProjects or an
        // insertion.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if(convertView==null){
            // The row is inflated without a parent, so the list widget supplies the row's layout
            // parameters.
            convertView = inflater.inflate(R.layout.item_project,null);
            holder =new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // This must be refreshed on every bind: a recycled holder would otherwise open the project
        // it showed before.
        holder.position = position;
        Project item = projects.get(position);
        holder.tv_name.setText(item.getProject_name());
        holder.tv_startTime.setText(item.getStart_datetime());
        holder.tv_endTime.setText(item.getEnd_datetime());
        // Area and address are joined with no separator, for example "A" and "B" show as "AB".
        holder.tv_address.setText(item.getProject_area()+item.getProject_address());
        // The label is only ever hidden, never re-shown, which holds because showManage cannot
        // change after construction.
        if(!showManage){
            holder.tv_manage.setVisibility(View.GONE);
        }
        // Loading pictures
        holder.iv_img_1.setVisibility(View.GONE);
        holder.iv_img_2.setVisibility(View.GONE);
        holder.iv_img_3.setVisibility(View.GONE);
        holder.iv_img_4.setVisibility(View.GONE);
        holder.iv_img_5.setVisibility(View.GONE);
        // Every slot was hidden above so that a recycled row keeps none of the previous project's
        // pictures. One slot per picture is then shown, in order. For example, three pictures make
        // slots 1 to 3 visible while 4 and 5 stay gone, and any picture past the fifth is not
        // displayed.
        if(item.getProject_pics()!=null) {
            int imgCount = item.getProject_pics().size();
            if (imgCount > 0) {
                holder.iv_img_1.setVisibility(View.VISIBLE);
                // The stub image shows until loading finishes. Picasso also replaces any earlier
                // request aimed at the same ImageView, so a recycled slot ends with the new
                // picture.
                Picasso.with(context)
                        .load(item.getProject_pics().get(0))
                        .placeholder(R.drawable.stub_image)
                        .into(holder.iv_img_1);
            }
            if (imgCount > 1) {
                holder.iv_img_2.setVisibility(View.VISIBLE);
                Picasso.with(context)
                        .load(item.getProject_pics().get(1))
                        .placeholder(R.drawable.stub_image)
                        .into(holder.iv_img_2);
            }
            if (imgCount > 2) {
                holder.iv_img_3.setVisibility(View.VISIBLE);
                Picasso.with(context)
                        .load(item.getProject_pics().get(2))
                        .placeholder(R.drawable.stub_image)
                        .into(holder.iv_img_3);
            }
            if (imgCount > 3) {
                holder.iv_img_4.setVisibility(View.VISIBLE);
                Picasso.with(context)
                        .load(item.getProject_pics().get(3))
                        .placeholder(R.drawable.stub_image)
                        .into(holder.iv_img_4);
            }
            if (imgCount > 4) {
                holder.iv_img_5.setVisibility(View.VISIBLE);
                Picasso.with(context)
                        .load(item.getProject_pics().get(4))
                        .placeholder(R.drawable.stub_image)
                        .into(holder.iv_img_5);
            }
        }
        return convertView;
    }

    /**
     * The class is inner, not static, so manageProject can reach the adapter's context and
     * projects.
     */
    class ViewHolder{
        int position;

        @BindView(R.id.tv_name_projectItem) TextView tv_name;
        @BindView(R.id.tv_startTime_projectItem) TextView tv_startTime;
        @BindView(R.id.tv_endTime_projectItem) TextView tv_endTime;
        @BindView(R.id.tv_address_projectItem) TextView tv_address;
        @BindView(R.id.tv_manage_projectItem) TextView tv_manage;
        @BindView(R.id.layout_project_imgs) LinearLayout layout_imgs;
        @BindView(R.id.iv_img_projectItem_1) RoundImageView iv_img_1;
        @BindView(R.id.iv_img_projectItem_2) RoundImageView iv_img_2;
        @BindView(R.id.iv_img_projectItem_3) RoundImageView iv_img_3;
        @BindView(R.id.iv_img_projectItem_4) RoundImageView iv_img_4;
        @BindView(R.id.iv_img_projectItem_5) RoundImageView iv_img_5;
        public ViewHolder(View view) {
            // Runs the generated binding, which fills the @BindView fields and wires the manage
            // click to manageProject.
            ButterKnife.bind(this,view);
        }

        @OnClick(R.id.tv_manage_projectItem)
        void manageProject(){
            Intent intent = new Intent(context, ProjectManageActivity.class);
            intent.putExtra("title","管理项目");
            // The project is looked up by the holder's stored position at tap time and passed as a
            // Serializable extra, so Project must be Serializable at runtime for the cast to
            // succeed.
            intent.putExtra("projectInfo",(Serializable) projects.get(position));
            context.startActivity(intent);
        }
    }
}
