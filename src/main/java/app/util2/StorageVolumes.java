/*
 * Lists writable storage volumes and maps a file path onto a document tree. getStorageVolumes
 * takes the app's external files directories or, when EMULATED_STORAGE_TARGET is set, that path
 * plus any numeric user folder. It then appends each SECONDARY_STORAGE entry, and drops read-only
 * volumes. findDocumentFile strips rootPath from the file's canonical path and walks the tree URI
 * saved as "sdcard_uri" in the "Preferences" shared preferences, creating missing entries as it
 * goes and returning null on the failures it catches.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import app.PriravikApplication;

public abstract class StorageVolumes {
	// スラッシュ
	private static final Pattern SLASH_PATTERN = Pattern.compile("/");

	/*******************************************************************************/
	/* 関数 :: ドキュメントファイル探索                                            */
	/* 引数　rootPath　:: ツリーディレクトリ                                       */
	/* 　　　file　　　:: ファイルハンドル                                         */
	/* 　　　isDirectory　:: ディレクトリかどうか                                  */
	/* 戻り値　　 :: ドキュメントファイル(失敗時はnull)                            */
	/*******************************************************************************/
	public static DocumentFile findDocumentFile(String rootPath, File file,
			boolean isDirectory) {

		// 引数が異常なら
		if (rootPath == null) {
			return null;
		}

		// 相対パスを生成
		String relativePath;
		// Precondition: rootPath is a prefix of the canonical path, since only its length is cut
		// off; e.g. root /storage/X and file /storage/X/a/b.txt give /a/b.txt.
		try {
			relativePath = file.getCanonicalPath().substring(rootPath.length());
		}
		catch (IOException e) {
			return null;
		}

		// URIを取得
		Context context = PriravikApplication.getAppContext();
		SharedPreferences pref = context
				.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
		String uriStr = pref.getString("sdcard_uri", null);
		// Without a saved tree URI there is nothing to walk, so null is returned.
		if (uriStr == null) {
			return null;
		}

		DocumentFile documentFile = DocumentFile.fromTreeUri(PriravikApplication.getAppContext(),
				Uri.parse(uriStr));
		if (documentFile == null) {
			return null;
		}
		try {
			// 子ディレクトリ階層まで移動
			String[] parts = relativePath.split("/");
			for (int i = 0; i < parts.length; i++) {
				if (parts[i].isEmpty()) {
					continue;
				}
				DocumentFile nextDocument = documentFile.findFile(parts[i]);

				if (nextDocument == null) {
					// Every missing part before the last is created as a directory. The last part
					// becomes a directory only when isDirectory is true, and otherwise a file with
					// a null MIME type.
					if ((i < parts.length - 1) || isDirectory) {
						nextDocument = documentFile.createDirectory(parts[i]);
					}
					else {
						nextDocument = documentFile.createFile(null, parts[i]);
					}
				}
				// If a create call returns null, the next non-empty part throws on findFile and
				// the catch returns null; on the last part the null is returned as is.
				documentFile = nextDocument;
			}
		}
		catch (Exception e) {
			return null;
		}

		return documentFile;
	}

	public static List<StorageVolume> getStorageVolumes(final Context context) {
		final List<StorageVolume> volumes = new ArrayList<>();

		final String externalStorage = System.getenv("EXTERNAL_STORAGE");
		final String secondaryStorageEnv = System.getenv("SECONDARY_STORAGE");
		final String emulatedStorageTarget = System.getenv("EMULATED_STORAGE_TARGET");

		if (TextUtils.isEmpty(emulatedStorageTarget)) {

			// Without EMULATED_STORAGE_TARGET, volumes come from the app's external files
			// directories, whose null entries stand for unavailable storage and are skipped.
			final File[] dirs = context.getExternalFilesDirs(null);

			for (File dir : dirs) {
				if (dir == null) {
					continue;
				}

				final String path = dir.getAbsolutePath();
				// The volume root is everything before "Android/data", e.g.
				// /storage/emulated/0/Android/data/pkg/files gives /storage/emulated/0/.
				final File root = new File(path.substring(0, path.indexOf("Android/data")));

				final StorageVolume volume = new StorageVolume(root);

				// 取り外し可能ストレージかどうか
				volume.removable = Environment.isExternalStorageRemovable(root);

				// エミュレートストレージかどうか
				volume.emulated = Environment.isExternalStorageEmulated(root);

				// 書き込み可能かどうか
				volume.readOnly = Environment.getExternalStorageState(root)
						.equals(Environment.MEDIA_MOUNTED_READ_ONLY);
				// ストレージタイプ(0=プライマリストレージ、1=セカンダリストレージ(外部ストレージ)
				volume.type = volume.emulated ? 0 : 1;

				if (volume.isReadOnly() == false) {
					volumes.add(volume);
				}
			}
		}
		else {
			/*
			 * EMULATED_STORAGE_TARGETがある場合はエミュレートストレージを追加する(ユーザIDがあればパスに付ける)
			 */

			final String rawUserId;

			// The user id is the last segment of the primary external storage path when it parses
			// as an integer, e.g. /storage/emulated/0 yields "0" and the volume
			// EMULATED_STORAGE_TARGET/0.
			final String path = Environment.getExternalStorageDirectory().getAbsolutePath();
			final String[] folders = SLASH_PATTERN.split(path);
			final String lastFolder = folders[folders.length - 1];
			boolean isDigit = false;

			try {
				@SuppressWarnings("UnusedDeclaration")
				int foo = Integer.valueOf(lastFolder);
				isDigit = true;
			}
			catch (NumberFormatException ignored) {
			}
			rawUserId = isDigit ? lastFolder : "";

			final File file;
			if (TextUtils.isEmpty(rawUserId)) {
				file = new File(emulatedStorageTarget);
			}
			else {
				file = new File(emulatedStorageTarget + File.separator + rawUserId);
			}

			final StorageVolume volume = new StorageVolume(file);

			volume.emulated = true;
			volume.removable = false;
			// Writability here comes from File.canWrite on the built path, not from the mount
			// state.
			volume.readOnly = file.canWrite() == false;
			volume.type = 0;

			if (volume.isReadOnly() == false) {
				volumes.add(volume);
			}
		}

		if (TextUtils.isEmpty(secondaryStorageEnv) == false) {
			// The variable may list several paths joined by File.pathSeparator. Each becomes a
			// removable, non-emulated type 1 volume if File.canWrite allows.
			final String[] rawSecondaryStorages = secondaryStorageEnv.split(File.pathSeparator);

			for (String raw : rawSecondaryStorages) {
				final File file = new File(raw);

				final StorageVolume volume = new StorageVolume(file);
				volume.removable = true;
				volume.emulated = false;
				volume.readOnly = file.canWrite() == false;
				volume.type = 1;

				if (volume.isReadOnly() == false) {
					volumes.add(volume);
				}
			}
		}

		return volumes;
	}

	/**
	 * ストレージボリューム情報
	 */
	public static class StorageVolume {
		// ファイル情報
		public File file;
		// 読み出しオンリーかどうか
		private boolean readOnly;
		// 取り外し可能かどうか
		private boolean removable;
		// エミュレートストレージかどうか
		private boolean emulated;
		// ストレージタイプ
		private int type;

		/**
		 * Fields other than file keep their defaults (false, type 0) until getStorageVolumes sets
		 * them.
		 */
		StorageVolume(File f) {
			file = f;
		}

		public int getType() {
			return type;
		}

		public boolean isSecondary() {
			return getType() == 1;
		}

		public boolean isReadOnly() {
			return readOnly;
		}

		/**
		 * A File argument is compared directly with this volume's file. Otherwise only an object
		 * of exactly this class matches, and only when the files are equal or both null.
		 */
		@Override
		public boolean equals(Object obj) {
			if (obj == this)
				return true;
			if (obj == null)
				return false;
			if (file != null && file.getClass() == obj.getClass()) {
				return file.equals(obj);
			}
			// 派生クラスかどうか
			if (getClass() != obj.getClass()) {
				return false;
			}
			StorageVolume other = (StorageVolume) obj;
			if (file == null) {
				if (other.file != null)
					return false;
			}
			else if (!file.equals(other.file))
				return false;
			return true;
		}

		/**
		 * Only the file is hashed, matching the file comparison in equals; a null file gives 31.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((file == null) ? 0 : file.hashCode());
			return result;
		}

		@Override
		public String toString() {
			return file.getAbsolutePath() + (readOnly ? " ro " : " rw ") + type
					+ (removable ? " R " : "") + (emulated ? " E " : "");
		}
	}

}
