/*
 * Fills one row of the given layout for each App: icon, name, package name and size text, a mark
 * shown only when the package is in AnalyticsApplication.chinaAppsList, and an uninstall button.
 * Rows are recycled through convertView, so every view is set on every call.
 */
package com.garromex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

class AppListAdapter extends ArrayAdapter<App> {
    /**
     * Layout id kept because getView inflates rows itself instead of using ArrayAdapter's
     * text-only binding.
     */
    private final int resource;

    AppListAdapter(Context context, int resource, List<App> appInfoList) {
        super(context, resource, appInfoList);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        final App app = getItem(position);
        ((ImageView) row.findViewById(R.id.appIcon)).setImageDrawable(app.icon);
        ((TextView) row.findViewById(R.id.appName)).setText(app.name);
        ((TextView) row.findViewById(R.id.appPackage)).setText(app.packageName);
        ((TextView) row.findViewById(R.id.appSize)).setText(app.size);
        // Set both ways on every call: a recycled row that showed the mark for a listed package
        // must lose it for the next one.
        row.findViewById(R.id.chinaMark).setVisibility(
                AnalyticsApplication.chinaAppsList.contains(app.packageName) ? View.VISIBLE : View.GONE);
        row.findViewById(R.id.uninstall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only opens the system's uninstall screen; the adapter's list is not
                // changed, so the row goes only after a later rescan.
                getContext().startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + app.packageName)));
            }
        });
        return row;
    }
}
