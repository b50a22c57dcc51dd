/*
 * Keeps two static LRU caches of at most 16 entries each: bitmaps and map BitmapDescriptors, both
 * built from a drawable resource scaled by a zoom factor. A lookup wraps a string key in a
 * CacheKey whose create builds the value, and LruCache calls it on a miss. A descriptor miss goes
 * through bitmap(), so it also fills the bitmap cache.
 */
package ve.org.yamamotors.jactracker.handlers.graphics;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import java.util.Locale;

import ve.org.yamamotors.jactracker.activities.Application;
import ve.org.yamamotors.utils.utils.ImageUtils;

public final class Cache
{
    /**
     * No sizeOf override, so the limit counts entries, not bytes.
     */
    private static final CacheHandler<Bitmap>           bitmapCache     = new CacheHandler<>( 16 );
    private static final CacheHandler<BitmapDescriptor> descriptorCache = new CacheHandler<>( 16 );

    private static String getKey( int resource, float zoom, Class type )
    {
        // Example: resource 42 at zoom 1.5 for Bitmap gives "android.graphics.Bitmap|42|1.50".
        // Zoom is rounded to two decimals, so 1.504 and 1.5 share an entry.
        return String.format( Locale.ROOT, "%s|%d|%.2f", type.getName(), resource, zoom );
    }

    public static Bitmap bitmap( final int resource, final float zoom )
    {
        CacheKey<Bitmap> key = new CacheKey<Bitmap>( getKey( resource, zoom, Bitmap.class ) )
        {
            @Override
            public Bitmap create()
            {
                return ImageUtils.createBitmap( Application.getContext(), resource, zoom );
            }
        };
        return bitmapCache.get( key );
    }

    public static BitmapDescriptor descriptor( final int resource, final float zoom )
    {
        CacheKey<BitmapDescriptor> key = new CacheKey<BitmapDescriptor>( getKey( resource, zoom, BitmapDescriptor.class ) )
        {
            @Override
            public BitmapDescriptor create()
            {
                return BitmapDescriptorFactory.fromBitmap( bitmap( resource, zoom ) );
            }
        };
        return descriptorCache.get( key );
    }

    private static class CacheHandler<T> extends LruCache<CacheKey<T>, T>
    {
        public CacheHandler( int maxSize )
        {
            super( maxSize );
        }

        @Override
        protected T create( CacheKey<T> key )
        {
            // Reached only when the key is absent. LruCache stores the returned value under the
            // key.
            return key.create();
        }
    }

    private static abstract class CacheKey<T>
    {
        private final String key;

        public CacheKey( String key )
        {
            this.key = key;
        }

        @Override
        public int hashCode()
        {
            return key.hashCode();
        }

        @Override
        public boolean equals( Object obj )
        {
            // Equality uses only the string, so separate anonymous key objects built for the same
            // resource and zoom hit the same entry.
            return ( obj != null && obj instanceof Cache.CacheKey && ( (CacheKey) obj ).key.equals( key ) );
        }

        public abstract T create();
    }
}
