/*
 * Receives VIEW intents, pulls a target address out of the link, hands it to the web-view screen
 * and then closes itself.
 */
package app.calnotor.android.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.calnotor.android.databinding.ActivityDeepLinkHandlerBinding;

public class DeepLinkHandlerActivity extends AppCompatActivity {
    ActivityDeepLinkHandlerBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=ActivityDeepLinkHandlerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent=getIntent();
        // Only VIEW intents are handled; any other launch leaves this activity open showing its
        // layout.
        if (intent.getAction()!=null && intent.getAction().equals(Intent.ACTION_VIEW)){
            Uri uri=intent.getData();
            try{
                String url;
                // A calnotor-scheme link carries its target in the url query parameter, while any
                // other link, such as an https one, is forwarded whole.
                if (uri.getScheme().equals("calnotor"))
                    url=uri.getQueryParameter("url");
                else
                    url=uri.toString();
                // REORDER_TO_FRONT brings an already running web-view instance forward instead of
                // stacking a new one.
                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("url", url)
                        .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            } catch (NullPointerException e){
                e.printStackTrace();
            } finally {
                finish();
            }
        }
    }
}
