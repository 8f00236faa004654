/*
 * Decodes GIF bytes with GifDecoder, either on a new background thread that reports through a
 * BasicFuture and an optional callback, or on the caller's thread. It also compares two decoded
 * GIFs by size, frame count, per-frame delays and pixel data.
 */
package zalrano.util.io;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.Future;

import org.apache.http.concurrent.BasicFuture;
import org.apache.http.concurrent.FutureCallback;

import zalrano.util.io.GifDecoder.GifImage;

public class TextureUtilities {
	public static interface AwareFutureCallback<V> extends FutureCallback<V>{
		public void giveFuture(Future<V> future);
	}
	public static Future<GifImage> readGifData(byte[] imageStream){
		return TextureUtilities.readGifData(imageStream,null);
	}
	public static Future<GifImage> readGifData(final byte[] imageStream, FutureCallback<GifImage> callback){
		final BasicFuture<GifImage> future = new BasicFuture<GifImage>(callback);
		// An AwareFutureCallback is given the future before the decoding thread starts, so it
		// already holds the future when completed or failed reaches it.
		if(callback!=null && callback instanceof AwareFutureCallback){
			((AwareFutureCallback<GifImage>)callback).giveFuture(future);
		}
		new Thread(){
			public void run(){
				try{
					future.completed(GifDecoder.read(imageStream));
				}
				catch(Exception e){
					// Any exception from decoding, IOException included, ends the future as failed
					// instead of escaping the thread.
					future.failed(e);
				}
			}
		}.start();
		return future;
	}
	public static GifImage readGifData_wait(byte[] imageStream) throws IOException{
		return GifDecoder.read(imageStream);
	}
	public static boolean areGifsEqual(GifImage gif1, GifImage gif2){
		if(gif1==gif2) return true;
		else if(gif1==null || gif2==null) return false;
		// The cheap checks on size, frame count and delays run first, so pixel arrays are read
		// only when all of them match.
		int 	
				height = gif1.getHeight(),
				width = gif1.getWidth();
		if(!(height==gif2.getHeight() && width==gif2.getWidth())) return false;
		int frames = gif1.getFrameCount();
		if(frames!=gif2.getFrameCount()) return false;
		for(int cur=0;cur<frames;cur++){
			if(gif1.getDelay(cur)!=gif2.getDelay(cur)) return false;
		}
		// Each buffer is made by the first getPixels, one int per band of each pixel, and reused
		// for every frame after it.
		int[] i1 = null, i2 = null;
		for(int cur=0;cur<frames;cur++){
			i1 = gif1.getFrame(cur).getData().getPixels(0, 0, width, height, i1);
			i2 = gif2.getFrame(cur).getData().getPixels(0, 0, width, height, i2);
			if(!Arrays.equals(i1,i2)) return false;
		}
		return true;
	}
}
