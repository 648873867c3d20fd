/*
 * Supplies Indonesian display text for the same numeric codes the other language classes handle,
 * selected by LanguageFactory when the device reports the language code "in". getMessage is a
 * stateless switch that returns one literal per code and an Indonesian fallback otherwise. Read by
 * their text, the 2000s cover sign-in and accounts, the 3000s payments and orders, and the 100001
 * and 1000010 bands on-screen labels and prompts.
 */
package com.xiaomi.gamecenter.sdk.language;

public class IndonesianLanguage extends BaseLanguage {

	/**
	 * Final and without state: the same code always yields the same string, which is what lets the
	 * factory cache one instance and reuse it across calls.
	 */
	@Override
	public final String getMessage(int code) {
		// Zero, negative and out-of-range codes match no case and skip to the fallback below.
		switch (code) {
		case 200:
			return "Berhasil mengirim permintaan";
		case 106:
			return "Buat batas waktu pemesanan di luar negeri";
		case 102:
			return "App ID error";
		case 100001:
			return "Pilih akun";
		case 100002:
			return "Tambah akun";
		case 100003:
			return "Memasuki…";
		case 100004:
			return "Google";
		case 100005:
			return "Tamu";
		case 100006:
			return "Facebook";
		case 100007:
			return "Ganti akun";
		case 100008:
			return "Akun tamu yang berbeda telah tertaut dengan akun pihak ketiga ini.";
		case 2001:
			return "Anda hanya dapat menambahkan satu akun";
		case 100009:
			return "Tidak dapat masuk dengan akun Google. Pastikan Google Play Services terinstal atau telah diperbarui ke versi terbaru";
		case 1003:
			return "Terlalu banyak permintaan";
		case 1001:
			return "Server bermasalah";
		case 3001:
			return "Tidak dapat memesan";
		case 3012:
			return "Pesanan ini sudah ada";
		case 3011:
			return "Waktu permintaan pembayaran sudah habis";
		case 3010:
			return "Tidak dapat menyelesaikan pembayaran";
		case 103:
			return "Kode produk tidak cocok";
		case 3005:
			return "Parameter tidak valid";
		case 1002:
			return "Tidak dapat verifikasi token";
		case 3003:
			return "Tidak dapat peroleh info pesanan";
		case 3002:
			return "Tidak dapat peroleh info pembayaran";
		case 2004:
			return "Tidak dapat verifikasi akun tamu";
		case 3007:
			return "Belum membayar";
		case 3006:
			return "Parameter Async error";
		case 2011:
			return "Akun ini tidak ada";
		case 2008:
			return "Info app kosong";
		case 3004:
			return "Masuk dulu";
		case 2007:
			return "Ada masalah dengan struktur json untuk masuk";
		case 2013:
			return "Info masuk kosong";
		case 3009:
			return "Proses pembayaran ditutup";
		case 2012:
			return "Akun Mi Link kosong";
		case 2010:
			return "Tipe akun kosong";
		case 2003:
			return "OpenID error. Silakan masuk dengan akun pengunjung terlebih dahulu";
		case 2009:
			return "App ID kosong";
		case 3008:
			return "Telah dibayar";
		case 2006:
			return "Ada masalah dengan proses masuk";
		case 2002:
			return "Akun pihak ketiga tertaut dengan akun tamu Anda. Akun tamu akan dihapus";
		case 2005:
			return "Tidak dapat masuk";
		case 100:
			return "Beberapa parameter salah";
		case 100022:
			return "Akun Mi";
		case 1000019:
			return "Data tidak valid";
		case 1000018:
			return "Hubung ke jaringan dan coba lagi";
		case 1000017:
			return "Tidak dapat terhubung ke jaringan. Tidak dapat masuk";
		case 1000016:
			return "Kode tidak valid";
		case 1000015:
			return "Batal";
		case 1000014:
			return "Tetap masuk";
		case 1000013:
			return "Batal masuk?";
		case 1000012:
			return "Memasuki";
		case 1000021:
			return "Tunggu sebentar…";
		case 1000020:
			return "Waktu sekarang";
		case 1000010:
			return "Tidak dapat otomatis masuk, harus masuk secara manual. Data error";
		case 101:
			return "Ada masalah dengan pesanan";
		case 104:
			return "Game Party order ID error";
		case 3013:
			return "Terjadi masalah dengan pembayaran";
		// Same text as 3010, so two codes map to one message.
		case 3014:
			return "Tidak dapat menyelesaikan pembayaran";
		case 3015:
			return "Mengirim permintaan aksi pembayaran";
		// The 3101 to 3103 entries end in an ellipsis and read as in-progress messages, unlike the
		// 3001 to 3015 results above.
		case 3101:
			return "Membuat pesanan…";
		case 3102:
			return "Memperoleh info pembayaran…";
		case 3103:
			return "Memperoleh info pesanan…";

		}
		// Returned for any code not listed; for example getMessage(1000011) falls through because
		// the 1000010 band skips that value.
		return "Kesalahan tidak diketahui";
	}
}
