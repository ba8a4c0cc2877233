/*
 * Turns a list position and a strength value into a GPUImage filter. Each call rebuilds an ordered
 * list of filter types, takes the entry at the position, and builds the filter with
 * createFilterForType. It then passes the filter and the type's enum name to the listener
 * synchronously, before chooseFilter returns. Some types use the strength value; the rest use
 * fixed settings or load their own resources from the context.
 */
package com.midevex.hoardingshipphotoframes;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.midevex.hoardingshipphotoframes.filters.IF1977;
import com.midevex.hoardingshipphotoframes.filters.IFBrannan;
import com.midevex.hoardingshipphotoframes.filters.IFHefe;
import com.midevex.hoardingshipphotoframes.filters.IFHudson;
import com.midevex.hoardingshipphotoframes.filters.IFInkwell;
import com.midevex.hoardingshipphotoframes.filters.IFLomo;
import com.midevex.hoardingshipphotoframes.filters.IFLordKelvin;
import com.midevex.hoardingshipphotoframes.filters.IFSierra;
import com.midevex.hoardingshipphotoframes.filters.IFSutro;

import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;

public class GPUImageFilterTools {
    /**
     * position must be 0 to 17, an index into the 18 entries added below; any other value throws
     * IndexOutOfBoundsException. value goes to the filters that take a strength and is ignored
     * by the rest.
     */
    public void chooseFilter(Context context, OnGpuImageFilterChosenListener listener, int position, float value) {
        // The list is rebuilt on every call, with 18 entries from index 0 to 17. Position 0 is
        // labelled "None" but produces an IF1977 filter.
        FilterList filters = new FilterList();
        // Place in this list is the position that callers pass, so inserting or reordering entries
        // shifts every caller's choice. The labels are stored but never read.
        filters.addFilter("None", FilterType.I_1977);
        filters.addFilter("Brannan", FilterType.I_BRANNAN);
        filters.addFilter("Hefe", FilterType.I_HEFE);
        filters.addFilter("Hudson", FilterType.I_HUDSON);
        filters.addFilter("Inkwell", FilterType.I_INKWELL);
        filters.addFilter("Lomo", FilterType.I_LOMO);
        filters.addFilter("LordKelvin", FilterType.I_LORDKELVIN);
        filters.addFilter("Contrast", FilterType.CONTRAST);
        filters.addFilter("Invert", FilterType.INVERT);
        filters.addFilter("Sepia", FilterType.SEPIA);
        filters.addFilter("Grayscale", FilterType.GRAYSCALE);
        filters.addFilter("Sharpness", FilterType.SHARPEN);
        filters.addFilter("Sobel Edge Detection", FilterType.SOBEL_EDGE_DETECTION);
        filters.addFilter("Saturation", FilterType.SATURATION);
        filters.addFilter("Exposure", FilterType.EXPOSURE);
        filters.addFilter("Highlight Shadow", FilterType.HIGHLIGHT_SHADOW);
        filters.addFilter("Monochrome", FilterType.MONOCHROME);
        filters.addFilter("Lookup (Amatorka)", FilterType.LOOKUP_AMATORKA);

        Log.e("filter",filters.filters.size()+"::::");

       // The name passed on is the enum constant's toString, not the label; for example, position
       // 7 gives "CONTRAST".
       listener.onGpuImageFilterChosenListener(createFilterForType(context, filters.filters.get(position), value), filters.filters.get(position) + "");

    }

    /**
     * Maps each type to a new filter instance. CONTRAST, SEPIA, SATURATION and EXPOSURE pass
     * progress to their constructors, SHARPEN sets it through setSharpness, and HIGHLIGHT_SHADOW
     * uses it as the shadows value with highlights fixed at 1.0. The remaining types ignore
     * progress.
     */
    private GPUImageFilter createFilterForType(Context context, FilterType type, float progress) {
        switch (type) {
            case CONTRAST:
                Log.e("progress consraint",progress+"");
                return new GPUImageContrastFilter(progress);
            case INVERT:
                return new GPUImageColorInvertFilter();
            case SEPIA:
                return new GPUImageSepiaToneFilter(progress);
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case SHARPEN:
                GPUImageSharpenFilter sharpness = new GPUImageSharpenFilter();
                sharpness.setSharpness(progress);
                return sharpness;
            case SOBEL_EDGE_DETECTION:
                return new GPUImageSobelEdgeDetectionFilter();
            case SATURATION:
                return new GPUImageSaturationFilter(progress);
            case EXPOSURE:
                return new GPUImageExposureFilter(progress);
            case HIGHLIGHT_SHADOW:
                return new GPUImageHighlightShadowFilter(progress, 1.0f);
            case MONOCHROME:
                float intensity = 1.0f;
                // Uses a fixed intensity and a fixed RGBA colour, so the strength slider has no
                // effect on this filter.
                return new GPUImageMonochromeFilter(intensity, new float[]{0.6f, 0.45f, 0.3f, 1.0f});
			case LOOKUP_AMATORKA:
                GPUImageLookupFilter amatorka = new GPUImageLookupFilter();
                // The lookup bitmap is decoded from resources each time this type is chosen; no
                // bitmap is reused between calls.
                amatorka.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.lookup_amatorka));
                return amatorka;

            case I_1977:
                return new IF1977(context);
            case I_BRANNAN:
                return new IFBrannan(context);
            case I_HEFE:
                return new IFHefe(context);
            case I_HUDSON:
                return new IFHudson(context);
            case I_INKWELL:
                return new IFInkwell(context);
            case I_LOMO:
                return new IFLomo(context);
            case I_LORDKELVIN:
                return new IFLordKelvin(context);
            case I_SIERRA:
                return new IFSierra(context);
            case I_SUTRO:
                return new IFSutro(context);
            // Only enum constants without a case reach this line, such as EMBOSS or GAMMA. No such
            // constant is added in chooseFilter, so that path never throws here.
            default:
                throw new IllegalStateException("No filter of that type!");
        }

    }

    /**
     * Two parallel lists filled together by addFilter, so index i of names is the label for index
     * i of filters.
     */
    private class FilterList {
        List<String> names = new LinkedList<String>();
        public List<FilterType> filters = new LinkedList<FilterType>();

        void addFilter(final String name, final FilterType filter) {
            names.add(name);
            filters.add(filter);
        }
    }


    /**
     * I_SIERRA and I_SUTRO have cases in createFilterForType but are not added to the list, so
     * position can never select them.
     */
    private enum FilterType {
        CONTRAST, GRAYSCALE, SHARPEN, SEPIA, SOBEL_EDGE_DETECTION, THREE_X_THREE_CONVOLUTION, EMBOSS, GAMMA, INVERT, PIXELATION, SATURATION, EXPOSURE, HIGHLIGHT_SHADOW, MONOCHROME, OPACITY, RGB, WHITE_BALANCE, LOOKUP_AMATORKA,
        I_1977, I_AMARO, I_BRANNAN, I_HEFE, I_HUDSON, I_INKWELL, I_LOMO, I_LORDKELVIN, I_RISE, I_SIERRA, I_SUTRO, I_VALENCIA
    }


    /**
     * Called once per chooseFilter call, on the caller's thread, with the newly built filter and
     * the enum name of its type.
     */
    public interface OnGpuImageFilterChosenListener {
        void onGpuImageFilterChosenListener(GPUImageFilter filter, String name);
    }
}
