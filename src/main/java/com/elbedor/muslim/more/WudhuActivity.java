/*
 * Shows the fixed wudhu screen, with its description, sunnah and exceptions sections all set in
 * the IsepMisbah.ttf font.
 */
package com.elbedor.muslim.more;

import android.os.Bundle;
import android.widget.TextView;

import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.FontManager;

public class WudhuActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_wudhu_list);
        setTitle(R.string.wudhu);
        setBackButton();
        TextView tv_content_desc=(TextView)findViewById(R.id.tv_wudhu_desc_content);
        TextView tv_content_sunnat=(TextView)findViewById(R.id.tv_wudhu_sunnat_content);
        TextView tv_content_exception=(TextView)findViewById(R.id.tv_wudhu_exception_content);

        // getInstance is called before each static loadFont, and each call's return value is not
        // used.
        FontManager.getInstance(context);
        tv_content_desc.setTypeface(FontManager.loadFont("IsepMisbah.ttf"));
        FontManager.getInstance(context);
        tv_content_sunnat.setTypeface(FontManager.loadFont("IsepMisbah.ttf"));
        FontManager.getInstance(context);
        tv_content_exception.setTypeface(FontManager.loadFont("IsepMisbah.ttf"));
        afterCreate();
    }
}
