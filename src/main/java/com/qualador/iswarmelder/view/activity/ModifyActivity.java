/*
 * Profile editing screen. initDatas fills the form from the intent extras, and the save button
 * sends each changed field as its own presenter request, with the user id and login token read
 * from shared preferences. Tapping the avatar opens an image picker; onActivityResult copies the
 * chosen image into the cache dir and passes that file to the presenter. When the AddFileInfo
 * reply has code 1, its URL is sent as the avatar field and loaded into the view; ModifyInfo
 * replies only show their message as a toast.
 */
package com.qualador.iswarmelder.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.base.BaseActivity;
import com.qualador.iswarmelder.model.bean.AddFileInfo;
import com.qualador.iswarmelder.model.bean.ModifyInfo;
import com.qualador.iswarmelder.presenter.ModifyPresenter;
import com.qualador.iswarmelder.view.iview.IModifyView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 修改个人资料. Shows the profile MineFragment hands over; the avatar, nickname, sex and age are
 * sent to user/userinfoedit under the profile's own keys, phone and ID card are shown only.
 */
public class ModifyActivity extends BaseActivity<ModifyPresenter> implements IModifyView, View.OnClickListener {

    /**
     * Request code that onActivityResult checks to recognise the image picker's result.
     */
    private static final int PICK_IMAGE = 1;
    private View modify_back_view;
    private ImageView modify_head;
    private EditText modify_nickname, modify_age;
    private RadioButton modify_sex_man, modify_sex_woman;
    private TextView modify_phone, modify_idcard;
    private Button modify_keep;
    /**
     * The last values loaded from the intent or sent; saving compares against them so an unchanged
     * field is not sent again.
     */
    private String myname, mysex, myage;

    private SharedPreferences sp;
    private int use_id;
    private String token_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("loginToken", MODE_PRIVATE);
        // 1000 is used as the user id when none is stored.
        use_id = sp.getInt("user_id", 1000);
        token_login = sp.getString("token_login", "");
    }

    @Override
    protected void createPresenter() {
        mPresenter = new ModifyPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify;
    }

    @Override
    protected void initView() {
        modify_back_view = findViewById(R.id.modify_back_view);
        modify_head = (ImageView) findViewById(R.id.modify_head);
        modify_nickname = (EditText) findViewById(R.id.modify_nickname);
        modify_sex_man = (RadioButton) findViewById(R.id.modify_sex_man);
        modify_sex_woman = (RadioButton) findViewById(R.id.modify_sex_woman);
        modify_age = (EditText) findViewById(R.id.modify_age);
        modify_phone = (TextView) findViewById(R.id.modify_phone);
        modify_idcard = (TextView) findViewById(R.id.modify_idcard);
        modify_keep = (Button) findViewById(R.id.modify_keep);
        modify_back_view.setOnClickListener(this);
        modify_head.setOnClickListener(this);
        modify_keep.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        Intent intent = getIntent();
        // A missing extra gives null, which leaves the text field empty and, for sex, neither
        // radio button checked, since equals against null is false.
        myname = intent.getStringExtra("myname");
        mysex = intent.getStringExtra("mysex");
        myage = intent.getStringExtra("myage");
        loadHead(intent.getStringExtra("headimg"));
        modify_nickname.setText(myname);
        modify_sex_man.setChecked("男".equals(mysex));
        modify_sex_woman.setChecked("女".equals(mysex));
        modify_age.setText(myage);
        modify_phone.setText(intent.getStringExtra("myphone"));
        modify_idcard.setText(intent.getStringExtra("idcard"));
    }

    private void loadHead(String url) {
        // Glide crops the image to a circle and shows the placeholder until it loads.
        RequestOptions requestOptions = RequestOptions.circleCropTransform().placeholder(R.mipmap.gray_photo);
        Glide.with(this).load(url).apply(requestOptions).into(modify_head);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_back_view:
                finish();
                break;
            case R.id.modify_head:
                //选择新头像
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // The picked Uri comes back in onActivityResult under PICK_IMAGE.
                startActivityForResult(intent, PICK_IMAGE);
                break;
            case R.id.modify_keep:
                // Only the fields that differ from what was last sent go to the server.
                String name = modify_nickname.getText().toString().trim();
                // With neither button checked sex is "", which the check below treats as nothing
                // to send.
                String sex = modify_sex_man.isChecked() ? "男" : modify_sex_woman.isChecked() ? "女" : "";
                String age = modify_age.getText().toString().trim();
                boolean changed = false;
                // Empty fields are never sent; myname is updated as soon as the request is made,
                // not on reply, so pressing save again with the same name sends nothing.
                if (!name.isEmpty() && !name.equals(myname)) {
                    mPresenter.getmodifyData(this, use_id, "nickname", name, token_login);
                    myname = name;
                    changed = true;
                }
                if (!sex.isEmpty() && !sex.equals(mysex)) {
                    mPresenter.getmodifyData(this, use_id, "genderdata", sex, token_login);
                    mysex = sex;
                    changed = true;
                }
                if (!age.isEmpty() && !age.equals(myage)) {
                    mPresenter.getmodifyData(this, use_id, "age", age, token_login);
                    myage = age;
                    changed = true;
                }
                // The toast appears only when none of the three fields was sent.
                if (!changed) {
                    Toast.makeText(this, "资料没有修改", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies the picked image into the cache, so the file still exists when the upload request
     * is written, then uploads it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a result with no Uri returns here with nothing
        // uploaded.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // The extension follows the MIME type the resolver reports, e.g. image/png gives png; when
        // no extension is found, jpg is used.
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        // The cache file name depends only on the extension, so a new pick of the same type
        // overwrites the previous copy.
        File file = new File(getCacheDir(), "avatar." + (ext == null ? "jpg" : ext));
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // A failed open or copy shows a toast and skips the upload.
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The file reaches the presenter only after try-with-resources has closed both streams, so
        // the copy is complete.
        mPresenter.getConfirmData(this, file, token_login);
    }

    @Override
    public void onsuccess(Object o) {
        // Replies are told apart by class name: AddFileInfo answers the upload, ModifyInfo each
        // field edit.
        if (o.getClass().getName().equals(AddFileInfo.class.getName())) {
            AddFileInfo addFileInfo = (AddFileInfo) o;
            if (addFileInfo.getCode() == 1) {
                // The uploaded file's URL becomes the new avatar.
                String url = addFileInfo.getData().getUrl();
                // The avatar goes through the same edit call the save button uses, so its
                // ModifyInfo reply also ends in a toast.
                mPresenter.getmodifyData(this, use_id, "avatar", url, token_login);
                if (!isFinishing()) {
                    loadHead(url);
                }
            } else {
                Toast.makeText(this, addFileInfo.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else if (o.getClass().getName().equals(ModifyInfo.class.getName())) {
            ModifyInfo modifyInfo = (ModifyInfo) o;
            Toast.makeText(this, modifyInfo.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Object o) {

    }
}
