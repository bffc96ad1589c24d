/*
 * Downloads app content from a remote server into fixed folders on external storage, one folder
 * per content type, through a shared Netroid FileDownloader. Callers pick a numeric type (0 to 5)
 * and a file name; download() maps the pair to a local path and a remote URL and queues it, and
 * the listener overload turns the raw callbacks into progress percentages and result objects.
 * localFile() must use the same type-to-path mapping as download(), or the reported file will not
 * be where the download went.
 */
package com.elbedor.muslim.config;

import android.os.Environment;

import com.elbedor.muslim.Database.HadistDataHelper;
import com.elbedor.muslim.MuslimApplication;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.AppUtils;
import com.elbedor.muslim.Utils.FileUtils;
import com.elbedor.muslim.Utils.RequestQueueFactory;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.request.FileDownloadRequest;
import com.duowan.mobile.netroid.toolbox.FileDownloader;

import java.io.File;

public class ContentDownloader
{
	public final static String baseDir = Environment.getExternalStorageDirectory() + "/panduanmuslim/";
	public final static String quranDir = Environment.getExternalStorageDirectory() + "/panduanmuslim/quran/";
	public final static String translationDir = Environment.getExternalStorageDirectory() + "/panduanmuslim/translation/";
	public final static String soundDir = Environment.getExternalStorageDirectory() + "/panduanmuslim/sound/";
	public final static String cardDir = Environment.getExternalStorageDirectory() + "/panduanmuslim/card/";
	public final static String hadistDir = Environment.getExternalStorageDirectory() + "/panduanmuslim/hadist/";
	public final static String audioDir = Environment.getExternalStorageDirectory() + "/panduanmuslim/audio/";
    private static FileDownloader downloader;

	/**
	 * Read once when the class initializes, so a later change to the download URL preference does
	 * not affect these remote paths. URLs are built by plain concatenation, so the stored URL
	 * needs a trailing separator.
	 */
	private static String rootDir = AppPreferences.getDownloadUrl();
	private static String remoteQuranAudioDir = rootDir+"audio/";
	private static String remoteAdhanDir = rootDir+"adhan/";
	private static String remoteTranslationDir = rootDir+"translation/";
	private static String remoteCardPhotoDir = rootDir+"cardphoto/";
	public static String remoteHadistDir = rootDir+"hadist/";
	public static String remoteAudioDir = rootDir+"audio/";
	
	private static ContentDownloader instance = null;
 	/**
 	 * Each construction rebuilds the static downloader that every instance shares.
 	 */
 	public ContentDownloader()
 	{
		initDownloader();
 	}
 	
	/**
	 * Uses mkdir, not mkdirs, so baseDir has to be created before its subfolders; reordering these
	 * steps would leave them uncreated.
	 */
	private void createDirectories()
	{
		// create sd card directories if not already there
      	File bd = new File(baseDir);
      	if( !bd.exists() )
      	    bd.mkdir();
		       	
      	File qd = new File(quranDir);
      	if( !qd.exists() )
      		qd.mkdir();
      	File sd = new File(soundDir); // directory for adhan notification sounds
      	if( !sd.exists() )
      		sd.mkdir();
      	File td = new File(translationDir);
      	if( !td.exists() )
      		td.mkdir();
      	File cd = new File(cardDir);
      	if( !cd.exists() )
      		cd.mkdir();
      	File hd = new File(hadistDir);
      	if( !hd.exists() )
      		hd.mkdir();
      	File ad = new File(audioDir);
      	if( !ad.exists() )
      		ad.mkdir();
	}
	
	public static ContentDownloader getInstance()
	{
		if( instance == null )
			instance = new ContentDownloader();
		return instance;
	}

	private void initDownloader()
	{
	    RequestQueue requestQueue = RequestQueueFactory.createRequestQueue(MuslimApplication.getAppContext(), null);
		downloader = new FileDownloader(requestQueue, 1)
	    {
	        @Override
	        public FileDownloadRequest buildRequest(String storeFilePath, String url)
	        {
	            return new FileDownloadRequest(storeFilePath, url)
	            {
	                @Override
	                public void prepare()
	                {
	                    // Asks the server for an unencoded body before the base class prepares the
	                    // request, so the bytes saved are the file itself.
	                    addHeader("Accept-Encoding", "identity");
	                    super.prepare();
	                }
	            };
	        }
	    };
	    
	    // Directories are created here and again on every download, in case they were deleted in
	    // between.
	    createDirectories();
	}
	
	public void clearDownloads()
	{
		downloader.clearAll();
	}
	
	public void clearHadistCache()
	{
		// Deletes the whole hadist folder; the next download() recreates it.
		File hd = new File(hadistDir);
		if( hd.exists() )
			FileUtils.getInstance(MuslimApplication.getAppContext()).deleteRecursively(hadistDir);
	}
	
	public FileDownloader.DownloadController download( int type, String dataFile, Listener<Void> listener )
	{
		FileDownloader.DownloadController dc=null;
		
		// With no mounted storage nothing is queued and null comes back, so the listener is never
		// called.
		if( !AppUtils.isExternalStorageMounted() )
			return null;
		
		createDirectories();
		
		switch( type )
		{
			case 0: // quran audio
				// Only Quran audio calls ensureParentDir, because its file name may include
				// subfolders below quranDir.
				ensureParentDir(quranDir+dataFile);
				// Spaces become "+" only in the URL: "Al Fatihah.mp3" is saved under that name but
				// fetched as audio/Al+Fatihah.mp3.
				dc = downloader.add(quranDir+dataFile, remoteQuranAudioDir+dataFile.replace(" ", "+"), listener);
				break;
			case 1: // adhan sound
				dc = downloader.add(soundDir+dataFile, remoteAdhanDir+dataFile, listener);
				break;
			case 2: // translation
				dc = downloader.add(translationDir+dataFile, remoteTranslationDir+dataFile, listener);
				break;
			case 3: // card photo
				dc = downloader.add(cardDir+dataFile, remoteCardPhotoDir+dataFile, listener);
				break;
			case 4: // hadist database
				// The database version and ".zip" are appended to both paths; if dataFile is
				// "bukhari" and dbVersion is 3, the file is bukhari3.zip.
				dc = downloader.add(hadistDir+dataFile+HadistDataHelper.dbVersion+".zip", remoteHadistDir+dataFile+HadistDataHelper.dbVersion+".zip", listener);
				break;
			case 5: // audio
				dc = downloader.add(audioDir+dataFile, remoteAudioDir+dataFile, listener);
				break;
			// An unknown type leaves dc null, so the caller gets null and no callbacks.
			default:
				break;
		}
						
		return dc;
	}
	
	/**
	 * Same download, reported to a DownloadListener: progress in percent, then the saved file and
	 * onComplete, or onFailure with the error message.
	 */
	public FileDownloader.DownloadController download( int type, final String dataFile, final DownloadListener listener )
	{
		// Resolved up front so the callbacks can hand the caller the same path the download writes
		// to.
		final File file = localFile(type, dataFile);
		return download(type, dataFile, new Listener<Void>()
		{
			@Override
			public void onProgressChange(long fileSize, long downloadedSize)
			{
				// Multiplying the long before dividing keeps precision: 512 of 2048 bytes gives
				// 25. A size of zero or less reports 0 instead of dividing by zero.
				int percent = fileSize > 0 ? (int) (downloadedSize * 100 / fileSize) : 0;
				listener.onDownloading(fileSize, downloadedSize, percent);
			}

			@Override
			public void onSuccess(Void response)
			{
				// onSavingComplete always comes before onComplete; a null message in the result
				// marks success.
				listener.onSavingComplete(file);
				listener.onComplete(new PeUrlResult(dataFile, file, null));
			}

			@Override
			public void onError(NetroidError error)
			{
				// On failure the result still carries the intended local file, alongside the error
				// message.
				listener.onFailure(new PeUrlResult(dataFile, file, error.getMessage()));
			}
		});
	}

	/**
	 * Where download(type, dataFile, ...) stores the file.
	 */
	private static File localFile( int type, String dataFile )
	{
		switch( type )
		{
			case 0:
				return new File(quranDir+dataFile);
			case 1:
				return new File(soundDir+dataFile);
			case 2:
				return new File(translationDir+dataFile);
			case 3:
				return new File(cardDir+dataFile);
			case 4:
				return new File(hadistDir+dataFile+HadistDataHelper.dbVersion+".zip");
			case 5:
				return new File(audioDir+dataFile);
			default:
				return null;
		}
	}

	public void ensureParentDir( String path )
	{
		File f = new File(path);
		// mkdirs creates every missing level of the parent path, unlike the single-level mkdir in
		// createDirectories.
		if( !f.getParentFile().exists() )
			f.getParentFile().mkdirs();
			
	}
	
}
