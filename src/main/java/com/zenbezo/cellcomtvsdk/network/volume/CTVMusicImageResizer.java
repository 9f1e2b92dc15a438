package com.zenbezo.cellcomtvsdk.network.volume;

import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;

class CTVMusicImageResizer {

    private static final CTVMusicImageResizer ourInstance = new CTVMusicImageResizer();

    static CTVMusicImageResizer getInstance() {
        return ourInstance;
    }

    private CTVMusicImageResizer() {
    }

    /**
     * Same as buildImageResizerRequest; returns null for a null or empty url.
     */
    public String fullImageURL(String url, float width) {
        return buildImageResizerRequest(url, width);
    }


    public String buildImageResizerRequest(String url, float width) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        String[] urlParts = url.split("/");
        String urlResized = CTVMusicManager.getInstance().getBaseDomains().getImageresize_url();

        // swap the scheme and host of the image url for the resizer's base url
        if (!TextUtils.isEmpty(urlResized)) {
            // split leaves at least one element for any non-empty url; a url without two slashes
            // has fewer than three parts and takes the resizer's base url instead.
            if (urlParts.length > 2) {
                // replaceAll reads the scheme and host as a regular expression, so dots in the
                // host match any character.
                url = url.replaceAll(urlParts[0] + "/" + urlParts[1] + "/" + urlParts[2], urlResized);
            } else {
                url = urlResized;
            }
        }

        // Width is truncated, not rounded: 199.9 becomes "&w=199". It is appended with "&", so the
        // url is expected to carry a query already.
        url += "&w=" + (int) width;

        if (url.contains(" ")) {
            // Spaces in the final url are turned into hyphens.
            url = url.replaceAll(" ", "-");
        }

        return url;
    }
}
